/*
 * Builds the salary tax page. onCreateView inflates the layout, binds the salary, city and result
 * fields, fetches the tax and insurance calculators, and hands this fragment to one listener per
 * button. The fields are package-private so those listeners can reach them. createCityPicker
 * builds a popup with six tabs, each a grid of city names, and styleTabs colours the tab titles so
 * the current tab stands out. The picker reads the inflater and activity stored by onCreateView,
 * so it can only be built after the view exists.
 */
package tormevan.android.lifecalculator.tax;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import tormevan.android.lifecalculator.BaseFragment;
import tormevan.android.lifecalculator.R;
import tormevan.android.lifecalculator.tax.rates.PersonalRates;
import tormevan.android.lifecalculator.tax.rates.RateRegistry;
import tormevan.android.util.RegionData;

import java.util.Arrays;

/**
 * Window for salary tax
 */
public class SalaryFragment extends BaseFragment {

  private Button reverseCalcButton, cityButton, assuranceDetailButton, resetButton;
  Button calcButton;
  EditText salaryText;
  EditText cityText, taxText, assuranceText, afterTaxText;

  /**
   * Null until createCityPicker assigns it.
   */
  PopupWindow cityPicker;
  /**
   * Starts at 1 and is package-private, so other classes in this package can read or change it.
   */
  int pensionType = 1;
  /**
   * Set by the one-argument constructor, then overwritten in onCreateView with the attached
   * activity. Both constructors therefore end with the same value once the view exists.
   */
  Activity activity;
  PersonalRates taxCalculator;
  RateRegistry insuranceCalculator;

  /**
   * Stored in onCreateView; createCityPicker inflates the picker layout with it.
   */
  LayoutInflater inflater;

  /**
   * MainActivity uses this constructor so the activity is known before the view is built.
   */
  public SalaryFragment(Activity callerActivity) {
    this.activity = callerActivity;
  }

  /**
   * Used when the system re-creates the fragment, after a rotation or a restore; onCreateView then
   * takes the host activity.
   */
  public SalaryFragment() {
  }

  /**
   * Restyles every tab indicator: an 80-pixel height (layout height is in pixels), a 16sp centred
   * serif italic title, and the same background for each tab. Only the text colour marks the
   * current tab: black for it, white for the rest. The colours reflect the current tab only at the
   * moment of the call, so it must run again after a tab change.
   */
  final void styleTabs(TabHost tabHost) {
    for (int ix = 0; ix < tabHost.getTabWidget().getChildCount(); ix++) {
      View tabPane = tabHost.getTabWidget().getChildAt(ix);

      // Changing layout params in place takes effect on the next layout pass.
      tabPane.getLayoutParams().height = 80;
      TextView titleView = (TextView) tabHost.getTabWidget().getChildAt(ix)
          .findViewById(android.R.id.title);

      titleView.setTextSize(16);

      titleView.setGravity(Gravity.CENTER);
      // The cast holds only when the indicator places its title inside a RelativeLayout; anything
      // else throws ClassCastException.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView
          .getLayoutParams();

      // A value of 0 removes the bottom-alignment rule, and RelativeLayout.TRUE centres the title.
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

      titleView.setTypeface(Typeface.SERIF, Typeface.ITALIC);
      if (tabHost.getCurrentTab() == ix) {
        tabPane.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_bar_bg));
        titleView.setTextColor(this.getResources().getColorStateList(
            android.R.color.black));
      } else {
        tabPane.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_bar_bg));
        titleView.setTextColor(this.getResources().getColorStateList(
            android.R.color.white));
      }
    }
  }

  // Builds the city picker popup with one grid of cities per tab.
  static void createCityPicker(SalaryFragment fragment) {
    // Inflated with a null root so the picker is not attached anywhere; the popup then sizes
    // itself to wrap its content.
    View pickerView = fragment.inflater.inflate(R.layout.city_picker, null);
    fragment.cityPicker = new PopupWindow(pickerView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    TabHost tabHost = (TabHost) pickerView.findViewById(R.id.tabhost);
    // setup() must precede addTab when the TabHost is found with findViewById rather than hosted
    // by a TabActivity.
    tabHost.setup();
    GridView hotGrid = (GridView) pickerView.findViewById(R.id.gv_hot);
    GridView adGrid = (GridView) pickerView.findViewById(R.id.gv_ad);
    GridView ejGrid = (GridView) pickerView.findViewById(R.id.gv_ej);
    GridView knGrid = (GridView) pickerView.findViewById(R.id.gv_kn);
    GridView owGrid = (GridView) pickerView.findViewById(R.id.gv_ow);
    GridView xzGrid = (GridView) pickerView.findViewById(R.id.gv_xz);
    // The tabs are added in grid order, so tab 0 is the hot list and each tab's content id names
    // its own grid.
    tabHost.addTab(tabHost.newTabSpec("hot").setIndicator("热门").setContent(R.id.gv_hot));
    tabHost.addTab(tabHost.newTabSpec("A-D").setIndicator("A-D").setContent(R.id.gv_ad));
    tabHost.addTab(tabHost.newTabSpec("E-J").setIndicator("E-J").setContent(R.id.gv_ej));
    tabHost.addTab(tabHost.newTabSpec("K-N").setIndicator("K-N").setContent(R.id.gv_kn));
    tabHost.addTab(tabHost.newTabSpec("O-W").setIndicator("O-W").setContent(R.id.gv_ow));
    tabHost.addTab(tabHost.newTabSpec("X-Z").setIndicator("X-Z").setContent(R.id.gv_xz));
    // Selecting tab 0 before styleTabs makes the first tab the one drawn in black.
    tabHost.setCurrentTab(0);
    // Each grid gets its own adapter over one RegionData list, from cityListA for the hot tab
    // through cityListF for X-Z, and each adapter also receives this fragment.
    hotGrid.setAdapter(new CityListAdapter(fragment, fragment.activity, Arrays.asList(RegionData.cityListA)));
    adGrid.setAdapter(new CityListAdapter(fragment, fragment.activity, Arrays.asList(RegionData.cityListB)));
    ejGrid.setAdapter(new CityListAdapter(fragment, fragment.activity, Arrays.asList(RegionData.cityListC)));
    knGrid.setAdapter(new CityListAdapter(fragment, fragment.activity, Arrays.asList(RegionData.cityListD)));
    owGrid.setAdapter(new CityListAdapter(fragment, fragment.activity, Arrays.asList(RegionData.cityListE)));
    xzGrid.setAdapter(new CityListAdapter(fragment, fragment.activity, Arrays.asList(RegionData.cityListF)));
    fragment.styleTabs(tabHost);
    // The tab widget's own height is set to 80 to match the height given to each tab.
    tabHost.getTabWidget().getLayoutParams().height = 80;
    // This listener is installed after setCurrentTab(0), so the initial selection does not fire
    // it.
    tabHost.setOnTabChangedListener(new TabChangeListener(fragment, tabHost));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

    this.inflater = inflater;
    // Overwrites any activity given to the constructor, which lets the no-argument constructor
    // work after the system re-creates the fragment.
    this.activity = getActivity();
    View salaryView = inflater.inflate(R.layout.tax_salary, parent, false);
    this.calcButton = (Button) salaryView.findViewById(R.id.btn_cal_tax);
    this.resetButton = (Button) salaryView.findViewById(R.id.btn_cal_reset);
    this.taxText = (EditText) salaryView.findViewById(R.id.personal_tax);

    this.assuranceText = (EditText) salaryView.findViewById(R.id.personal_assurance);
    this.afterTaxText = (EditText) salaryView.findViewById(R.id.personal_after_tax);
    this.reverseCalcButton = (Button) salaryView.findViewById(R.id.btn_reverse_cal);

    this.salaryText = (EditText) salaryView.findViewById(R.id.base_salary_text);

    this.cityText = (EditText) salaryView.findViewById(R.id.city);
    this.cityButton = (Button) salaryView.findViewById(R.id.btn_choose_city);
    this.assuranceDetailButton = (Button) salaryView.findViewById(R.id.btn_assurance_detail);

    // Disabled so the user cannot type into the tax result field.
    this.taxText.setEnabled(false);

    // Pre-fills the city field with a default city name.
    this.cityText.setText("上海");

    // Both calculators are obtained through getInstance with the attached activity as context,
    // before any listener can use them.
    this.insuranceCalculator = RateRegistry.getInstance(activity);
    this.taxCalculator = PersonalRates.getInstance(activity);

    // Each of the five listeners below receives this fragment, not individual views.
    assuranceDetailButton.setOnClickListener(new SocialInsuranceDetailClickListener(this));

    resetButton.setOnClickListener(new ClearSalaryListener(this));

    calcButton.setOnClickListener(new SalaryTaxClickListener(this));

    reverseCalcButton.setOnClickListener(new NetSalaryClickListener(this));

    cityButton.setOnClickListener(new PopupClickListener(this));

    return salaryView;
  }
}
