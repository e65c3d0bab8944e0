/*
 * Keeps the tab header in step with the ViewPager. On each page selection it slides MainActivity's
 * cursor from the previous tab's x position to the new one and recolours the tab labels. It relies
 * on MainActivity's oneThirdWidth, twoThirdsWidth, currentTab and tab views, all set in onCreate
 * before this listener is attached.
 */
package tormevan.android.lifecalculator.tax;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import tormevan.android.lifecalculator.R;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final MainActivity mainActivity;

  public TabPageChangeListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  /**
   * Left empty: the cursor only moves when a page is selected, not while a swipe is in progress.
   */
  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(
      int position,
      float positionOffset,
      int positionOffsetPixels) {

  }

  /**
   * Tab x positions are 0, oneThirdWidth and twoThirdsWidth. The animation goes from the previous
   * tab's x to the new one with y left at 0. The tab being left turns text_black and the selected
   * tab turns green. Example: with currentTab 2 and page 0 selected on a 1080-pixel screen, the
   * cursor slides from 720 to 0 and otherIncomeTab turns black.
   */
  @Override
  public void onPageSelected(int selectedIndex) {
    Animation animation = null;
    switch (selectedIndex) {
      case 0:
        if (mainActivity.currentTab == 1) {
          animation = new TranslateAnimation(
              mainActivity.oneThirdWidth, 0, 0, 0);
          mainActivity.bonusTab.setTextColor(mainActivity.resources.getColor(R.color.text_black));
        } else if (mainActivity.currentTab == 2) {
          animation = new TranslateAnimation(
              mainActivity.twoThirdsWidth, 0, 0,
              0);
          mainActivity.otherIncomeTab.setTextColor(mainActivity.resources.getColor(R.color.text_black));
        }
        mainActivity.salaryTab.setTextColor(mainActivity.resources.getColor(R.color.green));
        break;
      case 1:
        if (mainActivity.currentTab == 0) {
          animation = new TranslateAnimation(0,
              mainActivity.oneThirdWidth, 0, 0);
          mainActivity.salaryTab.setTextColor(mainActivity.resources.getColor(R.color.text_black));
        } else if (mainActivity.currentTab == 2) {
          animation = new TranslateAnimation(
              mainActivity.twoThirdsWidth,
              mainActivity.oneThirdWidth, 0, 0);
          mainActivity.otherIncomeTab.setTextColor(mainActivity.resources.getColor(R.color.text_black));
        }
        mainActivity.bonusTab.setTextColor(mainActivity.resources.getColor(R.color.green));
        break;
      case 2:
        if (mainActivity.currentTab == 0) {
          animation = new TranslateAnimation(0,
              mainActivity.twoThirdsWidth, 0, 0);
          mainActivity.salaryTab.setTextColor(mainActivity.resources.getColor(R.color.text_black));
        } else if (mainActivity.currentTab == 1) {
          animation = new TranslateAnimation(
              mainActivity.oneThirdWidth,
              mainActivity.twoThirdsWidth, 0, 0);
          mainActivity.bonusTab.setTextColor(mainActivity.resources.getColor(R.color.text_black));
        }
        mainActivity.otherIncomeTab.setTextColor(mainActivity.resources.getColor(R.color.green));
        break;
    }
    // This is updated before the animation starts, so the next selection starts from this tab.
    mainActivity.currentTab = selectedIndex;
    // A TranslateAnimation does not move the view itself, so fillAfter keeps the cursor drawn at
    // its end position. The slide lasts 300 ms.
    animation.setFillAfter(true);
    animation.setDuration(300);
    mainActivity.cursor.startAnimation(animation);
  }
}
