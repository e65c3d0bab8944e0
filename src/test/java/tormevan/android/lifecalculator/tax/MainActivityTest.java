/*
 * Checks the launcher's first screen, then that tab taps move the pager and recolour the tabs
 * through TabPageChangeListener. It reads the activity's package-visible fields directly.
 */
package tormevan.android.lifecalculator.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tormevan.android.lifecalculator.AppLauncher;
import tormevan.android.lifecalculator.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void launcherStartsOnTheSalaryPage() throws Exception {
    Activity activity = AppLauncher.launch();
    assertTrue(activity instanceof MainActivity);
    assertEquals("个税计算器", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
    assertEquals(0, ((MainActivity) activity).viewPager.getCurrentItem());
    assertTrue(activity.findViewById(R.id.btn_choose_city).isShown());
    // A city is already shown before the user picks one.
    assertEquals("上海", ((TextView) activity.findViewById(R.id.city)).getText().toString());
  }

  @Test
  public void tappingATabShowsItsPageAndMovesTheMarks() throws Exception {
    MainActivity activity = (MainActivity) AppLauncher.launch();
    int green = activity.getResources().getColor(R.color.green);
    int black = activity.getResources().getColor(R.color.text_black);

    // Jumps from tab 0 straight to tab 2, then steps back through 1 to 0. This way each case of
    // the page listener runs from a different previous tab.
    activity.findViewById(R.id.tv_other_income).performClick();
    assertEquals(2, activity.viewPager.getCurrentItem());
    assertEquals(green, activity.otherIncomeTab.getCurrentTextColor());
    assertEquals(black, activity.salaryTab.getCurrentTextColor());
    // Only checks that a slide was started; the cursor's end position isn't asserted.
    assertTrue(activity.cursor.getAnimation() != null);

    activity.findViewById(R.id.tv_bonus).performClick();
    assertEquals(1, activity.viewPager.getCurrentItem());
    assertEquals(green, activity.bonusTab.getCurrentTextColor());
    assertEquals(black, activity.otherIncomeTab.getCurrentTextColor());

    // Returning to tab 0 from tab 1 checks the last pair: salary turns green and bonus black.
    activity.findViewById(R.id.tv_salary).performClick();
    assertEquals(0, activity.viewPager.getCurrentItem());
    assertEquals(green, activity.salaryTab.getCurrentTextColor());
    assertEquals(black, activity.bonusTab.getCurrentTextColor());
  }
}
