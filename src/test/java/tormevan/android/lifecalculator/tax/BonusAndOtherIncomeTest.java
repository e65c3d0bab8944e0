/*
 * Drives the bonus page (pager index 1) and the other-income page (index 2) through their tabs
 * under Robolectric, typing into fields, tapping buttons and reading the formatted results back.
 * Each test launches the app afresh in launch(). open() must run before type, text or tap, since
 * those three look up views inside the page it keeps.
 */
package tormevan.android.lifecalculator.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tormevan.android.lifecalculator.AppLauncher;
import tormevan.android.lifecalculator.R;

@RunWith(RobolectricTestRunner.class)
public class BonusAndOtherIncomeTest {
  private MainActivity activity;
  private View page;

  @Before
  public void launch() throws Exception {
    activity = (MainActivity) AppLauncher.launch();
  }

  /** Taps the tab, as a user does, and keeps the page it shows. */
  private void open(int tab, int index) {
    activity.findViewById(tab).performClick();
    // FragmentPagerAdapter tags each fragment it adds as "android:switcher:" plus the pager id and
    // the page index, so this finds the fragment for the tab just tapped and keeps its view.
    page = activity.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView();
  }

  private void type(int id, String text) {
    ((TextView) page.findViewById(id)).setText(text);
  }

  private String text(int id) {
    return ((TextView) page.findViewById(id)).getText().toString();
  }

  private void tap(int id) {
    page.findViewById(id).performClick();
  }

  /**
   * Throws a NullPointerException if no dialog has been shown since the last reset, so a missing
   * prompt fails the test rather than passing.
   */
  private static String latestDialogTitle() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
  }

  @Test
  public void bonusTaxForTheMonthsSalary() {
    open(R.id.tv_bonus, 1);
    type(R.id.base_salary_text, "8000");
    type(R.id.et_bonus, "20000");
    tap(R.id.btn_cal_tax);
    // bracketed by 20000 / 12 at 10% less 105
    assertEquals("1895.00", text(R.id.personal_tax));
    // After-tax pay is the bonus less its tax: 20000 - 1895 = 18105.
    assertEquals("18105.00", text(R.id.personal_after_tax));
  }

  @Test
  public void bonusWithNoSalaryCountsItAsTheExemption() {
    open(R.id.tv_bonus, 1);
    // An empty and a non-numeric salary both give the same figures as a salary of 8000, so neither
    // leaves any unused exemption to take off the bonus.
    for (String salary : new String[] {"", "."}) {
      type(R.id.base_salary_text, salary);
      type(R.id.et_bonus, "20000");
      tap(R.id.btn_cal_tax);
      assertEquals("1895.00", text(R.id.personal_tax));
      assertEquals("18105.00", text(R.id.personal_after_tax));
    }
  }

  @Test
  public void bonusWithNoAmountPromptsAndResetEmpties() {
    open(R.id.tv_bonus, 1);
    tap(R.id.btn_cal_tax);
    assertEquals("请输入奖金金额", latestDialogTitle());
    // Clears the recorded dialogs, so the next title check passes only if the second tap prompts
    // again.
    ShadowAlertDialog.reset();
    type(R.id.et_bonus, ".");
    tap(R.id.btn_cal_tax);
    assertEquals("请输入奖金金额", latestDialogTitle());
    type(R.id.base_salary_text, "8000");
    type(R.id.et_bonus, "20000");
    tap(R.id.btn_cal_tax);
    // Reset follows a full calculation, so the check below shows that it clears filled results,
    // not just fields that were already empty.
    tap(R.id.btn_cal_reset);
    for (int id : new int[] {R.id.base_salary_text, R.id.et_bonus, R.id.personal_tax, R.id.personal_after_tax}) {
      assertEquals("", text(id));
    }
  }

  @Test
  public void businessIncomeGoesByItsBrackets() {
    open(R.id.tv_other_income, 2);
    type(R.id.et_other_income, "20000");
    tap(R.id.btn_cal_tax);
    assertEquals("1250.00", text(R.id.personal_tax));
    // The 1250 tax taken from 20000 leaves 18750.
    assertEquals("18750.00", text(R.id.personal_after_tax));
  }

  @Test
  public void pickedKindIsTaxedAtTwentyPercent() {
    open(R.id.tv_other_income, 2);
    tap(R.id.btn_other_option);
    AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
    // Picking an option renames the chooser button and closes the dialog. The kind picked then
    // taxes 20000 at a flat 20%, which is 4000 and leaves 16000.
    options.findViewById(R.id.other_rent).performClick();
    assertEquals("财产租赁所得", text(R.id.btn_other_option));
    assertFalse(options.isShowing());
    type(R.id.et_other_income, "20000");
    tap(R.id.btn_cal_tax);
    assertEquals("4000.00", text(R.id.personal_tax));
    assertEquals("16000.00", text(R.id.personal_after_tax));
  }

  @Test
  public void otherIncomeWithNoAmountPromptsAndResetEmpties() {
    open(R.id.tv_other_income, 2);
    tap(R.id.btn_cal_tax);
    assertEquals("请输入应税所得", latestDialogTitle());
    ShadowAlertDialog.reset();
    // A lone dot is not a number, so it prompts just as an empty field does.
    type(R.id.et_other_income, ".");
    tap(R.id.btn_cal_tax);
    assertEquals("请输入应税所得", latestDialogTitle());
    type(R.id.et_other_income, "20000");
    tap(R.id.btn_cal_tax);
    tap(R.id.btn_cal_reset);
    // Reset empties the input and both results.
    for (int id : new int[] {R.id.et_other_income, R.id.personal_tax, R.id.personal_after_tax}) {
      assertEquals("", text(id));
    }
  }
}
