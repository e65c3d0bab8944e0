/*
 * Checks the personal-income schedule loaded from the app's resources, then RateSchedule's
 * fallbacks on a hand-built table. In these results -1 marks a missing table and -2 a negative
 * amount.
 */
package tormevan.android.lifecalculator.tax.rates;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tormevan.android.lifecalculator.tax.model.Bracket;

@RunWith(RobolectricTestRunner.class)
public class RatesTest {
  private final PersonalRates personal = PersonalRates.getInstance(RuntimeEnvironment.getApplication());

  @Test
  public void salaryTaxStartsAboveTheExemption() {
    // 3000 is under the exemption, so there is no tax.
    assertEquals(0, personal.computeTax(3000), 0.001f);
    // 1500 over the exemption is the first bracket's inclusive top
    assertEquals(45, personal.computeTax(5000), 0.01f);
    assertEquals(-2, personal.computeTax(-1), 0.001f);
  }

  @Test
  public void grossFromNetInvertsTheBracketThatFits() {
    // Net 3000 is tax free, so gross equals net. 8200 less the 3500 exemption is 4700, whose 385
    // tax brings it down to 7815.
    assertEquals(3000, personal.grossFromNet(3000), 0.001f);
    assertEquals(8200, personal.grossFromNet(7815), 0.01f);
    assertEquals(-2, personal.grossFromNet(-1), 0.001f);
  }

  @Test
  public void bonusTaxTakesTheShortfallUnderTheExemption() {
    // 12000 less 500 unused exemption, bracketed by 11500 / 12 at 3%
    assertEquals(345, personal.computeAnnualTax(3000, 12000), 0.01f);
    // a shortfall larger than the bonus leaves nothing to tax
    assertEquals(0, personal.computeAnnualTax(1000, 2000), 0.01f);
  }

  @Test
  public void scheduleErrorCodesAndLastBracketFallBack() {
    // An empty anonymous subclass builds a schedule straight from a list, here none at all.
    assertEquals(-1, new RateSchedule(null) {}.computeTax(100), 0.001f);
    Bracket low = new Bracket();
    low.upperLimit = 100;
    low.rate = 0.1f;
    Bracket high = new Bracket();
    high.lowerLimit = 200;
    high.upperLimit = 300;
    high.rate = 0.2f;
    // The brackets leave a gap between 100 and 200.
    RateSchedule gapped = new RateSchedule(Arrays.asList(low, high)) {};
    assertEquals(-2, gapped.computeTax(-5), 0.001f);
    // 100 is low's inclusive top: 100 × 0.1 = 10.
    assertEquals(10, gapped.computeTax(100), 0.001f);
    // 150 fits no row, so the last one is used
    assertEquals(30, gapped.computeTax(150), 0.001f);
  }
}
