package tormevan.android.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tormevan.android.lifecalculator.tax.model.Bracket;
import tormevan.android.lifecalculator.tax.model.InsuranceRates;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void everyPickerCityHasRatesAndNullReadsAsZero() {
    List rates = JsonParser.parseSocialInsuranceRates(context);
    assertEquals(28, rates.size());
    InsuranceRates beijing = (InsuranceRates) rates.get(0);
    assertEquals("北京", beijing.name);
    assertEquals(0.08f, beijing.pensionSpread, 0.0001f);
    assertEquals(3, beijing.medicalValueAdded, 0.0001f);
    assertEquals(0, beijing.providentFund2Spread, 0.0001f);
    assertEquals(0, beijing.pensionShMax, 0.0001f);
  }

  @Test
  public void bracketsBeforeABadOneAreKept() throws Exception {
    File apk = File.createTempFile("assets", ".zip");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
      zip.putNextEntry(new ZipEntry("assets/rates/partial.json"));
      zip.write(("[{\"max\": 100, \"rate\": 0.1, \"lose\": 0},"
          + " {\"min\": 100, \"rate\": 0.2, \"lose\": 10}, {\"min\": 500, \"lose\": 5}]").getBytes("UTF-8"));
    }
    AssetManager assets = new AssetManager();
    assets.addAssetPath(apk.getPath());
    Resources resources = new Resources(assets, null, null);
    Context context = new ContextWrapper(this.context) {
      @Override
      public Resources getResources() {
        return resources;
      }
    };

    List brackets = JsonParser.parseTaxBrackets(context, "rates/partial.json");
    assertEquals(2, brackets.size());
    Bracket open = (Bracket) brackets.get(1);
    assertEquals(100, open.lowerLimit);
    assertEquals(Integer.MAX_VALUE, open.upperLimit);
  }

  @Test
  public void formatsToTwoDecimalsPaddingOrCutting() {
    assertEquals("12.50", DecimalFormatter.formatTwoDecimals(12.5f));
    assertEquals("3.14", DecimalFormatter.formatTwoDecimals(3.14159f));
    assertEquals("100.00", DecimalFormatter.formatTwoDecimals(100f));
    assertEquals("12345678.00", DecimalFormatter.formatTwoDecimals(12345678f));
    assertEquals("0.00", DecimalFormatter.formatTwoDecimals(0.0001f));
  }
}
