/*
 * Supplies the ViewPager's pages from a list fixed at construction. The page count is the list
 * size, and each page is the list element at that index cast to Fragment, so every element must be
 * a Fragment.
 */
package tormevan.android.lifecalculator.tax;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Manager class for full screen fragment handling with swipe support
 */
public class TaxFragmentPagerAdapter extends FragmentPagerAdapter {
  final MainActivity mainActivity;

  private ArrayList fragments;

  public TaxFragmentPagerAdapter(MainActivity mainActivity,
      FragmentManager fragmentManager, ArrayList fragmentList) {
    super(fragmentManager);
    this.mainActivity = mainActivity;
    this.fragments = fragmentList;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Fragment getItem(int index) {
    // The index comes from the ViewPager and stays below getCount.
    return (Fragment) fragments.get(index);
  }

}
