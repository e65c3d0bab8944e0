/*
 * Reacts to a tab switch by selecting the tab with that tag and then restyling the tabs through
 * the fragment, so styling sees the new current tab.
 */
package tormevan.android.lifecalculator.tax;

import android.widget.TabHost;

final class TabChangeListener
  implements TabHost.OnTabChangeListener
{
  final SalaryFragment fragment;
  private final TabHost tabHost;

  TabChangeListener(SalaryFragment fragment, TabHost tabHost)
  {
    this.fragment = fragment;
    this.tabHost = tabHost;
  }

  public final void onTabChanged(String tabName) {
	tabHost.setCurrentTabByTag(tabName);
    this.fragment.styleTabs(tabHost);
  }
}
