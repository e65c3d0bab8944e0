/*
 * Moves the main activity's ViewPager to the page given at construction, logging each tap through
 * the activity's logError method.
 */
package tormevan.android.lifecalculator.tax;

import android.view.View;

public final class TabClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  private int tabIndex = 0;

  public TabClickListener(MainActivity activity, int tabIndex)
  {
    this.activity = activity;
    this.tabIndex = tabIndex;
  }

  public final void onClick(View v)
  {
    activity.logError("Tab " + tabIndex + " clicked");
    activity.viewPager.setCurrentItem(tabIndex);
  }
}
