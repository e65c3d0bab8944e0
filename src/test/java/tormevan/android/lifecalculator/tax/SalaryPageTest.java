/*
 * Exercises the salary page, page 0, which is on screen at launch, so its views are found straight
 * from the activity. It covers the forward and reverse calculation, the prompts on bad input,
 * reset, behaviour after recreation, the city picker popup, and the insurance detail screen
 * started by intent. Unless a test picks another city, the city shown at launch supplies the rates
 * behind every figure.
 */
package tormevan.android.lifecalculator.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;

import tormevan.android.lifecalculator.AppLauncher;
import tormevan.android.lifecalculator.R;

@RunWith(RobolectricTestRunner.class)
public class SalaryPageTest {
  /** Robolectric's TabHost shadows would replace the framework's; these let the real one run. */
  @Implements(TabHost.class)
  public static class RealTabHost extends ShadowViewGroup {}

  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {}

  private Activity activity;

  @Before
  public void launch() throws Exception {
    activity = AppLauncher.launch();
  }

  private TextView field(int id) {
    return (TextView) activity.findViewById(id);
  }

  private String text(int id) {
    return field(id).getText().toString();
  }

  private void tap(int id) {
    activity.findViewById(id).performClick();
  }

  private static String latestDialogTitle() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
  }

  @Test
  public void calculatesInsuranceTaxAndPayForTheCity() {
    // Insurance of 18% takes 1800 of 10000, leaving 8200. RatesTest shows 8200 carries 385 tax, so
    // the net pay is 10000 - 1800 - 385 = 7815.
    field(R.id.base_salary_text).setText("10000");
    tap(R.id.btn_cal_tax);
    assertEquals("1800.00", text(R.id.personal_assurance));
    assertEquals("385.00", text(R.id.personal_tax));
    assertEquals("7815.00", text(R.id.personal_after_tax));
  }

  @Test
  public void emptyOrNonNumericSalaryPromptsForAnAmount() {
    for (String typed : new String[] {"", "."}) {
      // Reset on each round, so the title read below belongs to this tap.
      ShadowAlertDialog.reset();
      field(R.id.base_salary_text).setText(typed);
      tap(R.id.btn_cal_tax);
      assertEquals("请输入金额", latestDialogTitle());
    }
    // No calculation ran, so the tax field stays empty.
    assertEquals("", text(R.id.personal_tax));
  }

  @Test
  public void reverseWorksTheSalaryOutFromTheNetPay() {
    // Reverse starts from the net pay field. It fills the salary with 10000.00 and the tax with
    // 385.00, but leaves the typed net as it was, unformatted.
    field(R.id.personal_after_tax).setText("7815");
    tap(R.id.btn_reverse_cal);
    assertEquals("10000.00", text(R.id.base_salary_text));
    assertEquals("385.00", text(R.id.personal_tax));
    assertEquals("7815", text(R.id.personal_after_tax));
  }

  @Test
  public void reverseWithNoAmountPrompts() {
    // A lone minus sign counts as no amount, like empty text.
    for (String typed : new String[] {"", "-"}) {
      ShadowAlertDialog.reset();
      field(R.id.personal_after_tax).setText(typed);
      tap(R.id.btn_reverse_cal);
      assertEquals("请输入金额", latestDialogTitle());
    }
    assertEquals("", text(R.id.base_salary_text));
  }

  @Test
  public void salaryPageStillCalculatesAfterTheActivityIsRecreated() {
    // recreate rebuilds the activity and its pages, so this checks that the calculate and detail
    // buttons still work afterwards. activity is reassigned so that field and tap act on the new
    // instance.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.recreate().get();
    field(R.id.base_salary_text).setText("10000");
    tap(R.id.btn_cal_tax);
    assertEquals("385.00", text(R.id.personal_tax));
    tap(R.id.btn_assurance_detail);
    assertNotNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void resetEmptiesTheFields() {
    field(R.id.base_salary_text).setText("10000");
    tap(R.id.btn_cal_tax);
    tap(R.id.btn_cal_reset);
    for (int id : new int[] {R.id.base_salary_text, R.id.personal_assurance, R.id.personal_tax,
        R.id.personal_after_tax}) {
      assertEquals("", text(id));
    }
  }

  @Test
  @Config(shadows = {RealTabHost.class, RealTabSpec.class})
  public void cityPickerSetsTheCity() {
    // only picked: a typed name would match no rates
    assertFalse(field(R.id.city).isFocusable());
    tap(R.id.btn_choose_city);
    // The picker is a PopupWindow, so it is found through the application's shadow rather than the
    // activity.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    TabHost tabs = (TabHost) popup.getContentView().findViewById(R.id.tabhost);
    assertEquals(6, tabs.getTabWidget().getTabCount());
    // The selected tab's title is black and the others are white; switching to tab 2 moves the
    // black to it.
    assertEquals(title(tabs, 0).getCurrentTextColor(), activity.getResources().getColor(android.R.color.black));

    tabs.setCurrentTab(2);
    assertEquals(title(tabs, 2).getCurrentTextColor(), activity.getResources().getColor(android.R.color.black));
    assertEquals(title(tabs, 0).getCurrentTextColor(), activity.getResources().getColor(android.R.color.white));
    GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_ej);
    assertEquals("哈尔滨", grid.getAdapter().getItem(3));
    // Clicking item 3's view fills the city field and closes the popup. The same 10000 then costs
    // 1900 insurance, 19%, against 1800 for the launch city.
    grid.getAdapter().getView(3, null, grid).performClick();

    assertEquals("哈尔滨", text(R.id.city));
    assertFalse(popup.isShowing());
    field(R.id.base_salary_text).setText("10000");
    tap(R.id.btn_cal_tax);
    assertEquals("1900.00", text(R.id.personal_assurance));
  }

  /**
   * Reads the framework's title view inside a tab's indicator.
   */
  private static TextView title(TabHost tabs, int index) {
    return (TextView) tabs.getTabWidget().getChildTabViewAt(index).findViewById(android.R.id.title);
  }

  @Test
  public void detailShowsEachInsuranceForCityAndSalary() {
    // At 20000 the base is capped at 14076, and each share is worked on that: pension at 8% is
    // 1126.08, the employer's 22% is 3096.72, and the 18% personal total of 2533.68 leaves
    // 17466.32 taxable.
    field(R.id.base_salary_text).setText("20000");
    tap(R.id.btn_assurance_detail);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    Activity detail = Robolectric.buildActivity(SocialInsuranceDetailActivity.class, intent).setup().get();
    String[][] expected = {
        {"city_name_tv", "上海"}, {"pension_rate", "8.00"}, {"pension_val", "1126.08"},
        {"c_pension_rate", "22.00"}, {"c_pension_val", "3096.72"}, {"provident_fund_val", "985.32"},
        {"c_medical_val", "1689.12"}, {"c_fertility_val", "140.76"}, {"personal_submit_all", "2533.68"},
        {"taxable_money_all", "17466.32"}, {"company_submit_all", "6221.59"},
        {"social_assurance_base", "14076.00"},
        {"submit_uppper_number", "14076.00"},
    };
    for (String[] row : expected) {
      // Each view id is resolved from its name at run time, so the table can list views by name.
      int id = detail.getResources().getIdentifier(row[0], "id", detail.getPackageName());
      // The id name is the assertion message, so a failure names the row.
      assertEquals(row[0], row[1], ((TextView) detail.findViewById(id)).getText().toString());
    }
    detail.findViewById(R.id.head_btn_left).performClick();
    // The header's left button finishes the detail screen.
    assertTrue(detail.isFinishing());
  }

  @Test
  public void detailNeedsASalary() {
    // Taps with an empty salary and then with a lone dot. getNextStartedActivity returning null
    // shows that neither tap started the detail screen.
    tap(R.id.btn_assurance_detail);
    field(R.id.base_salary_text).setText(".");
    tap(R.id.btn_assurance_detail);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
