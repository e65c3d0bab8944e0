/*
 * Builds the main screen: a header, three tab labels with a sliding cursor image, and a ViewPager
 * holding the salary, bonus and other-income fragments in that order. onCreate stores the activity
 * in the static instance field, which other pages use as their context. It also computes
 * third-of-screen widths that TabPageChangeListener reads to move the cursor. Tab clicks and page
 * changes go to listeners that share currentTab. onCreate also starts a version check, and the
 * activity reports pause and resume to StatService.
 */
package tormevan.android.lifecalculator.tax;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.kirin.StatUpdateAgent;
import com.baidu.mobstat.StatService;

import tormevan.android.lifecalculator.BaseFragmentActivity;
import tormevan.android.lifecalculator.R;
import tormevan.android.update.VersionChecker;
import tormevan.android.util.RegionData;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity {
  private int cursorWidth;
  /**
   * Half of the space left in one third of the screen once the cursor image is subtracted; it is
   * computed in onCreate.
   */
  private int cursorOffset = 0;
  /**
   * The cursor's x start positions for tabs 1 and 2 (tab 0 starts at 0).
   */
  int oneThirdWidth, twoThirdsWidth;
  /**
   * Index of the selected page. TabPageChangeListener reads it as the cursor's starting point and
   * then overwrites it.
   */
  int currentTab = 0;
  ImageView cursor;
  TextView salaryTab, bonusTab, otherIncomeTab;
  Resources resources;
  ViewPager viewPager;
  private ArrayList fragments;
  private TextView headTitle;
  private Button headRightButton;
  /**
   * Holds the most recently created activity. Readers use it as a Context, so they depend on
   * onCreate having already run.
   */
  public static MainActivity instance;
  public Handler handler = new UpdateHandler(this);

  /**
   * Builds the dialog with system OK and Cancel buttons and shows it in one chain, so the returned
   * dialog is already on screen.
   */
  static AlertDialog showConfirmDialog(MainActivity activity, String title, String message,
      DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
    return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(android.R.string.ok, positiveListener)
        .setNegativeButton(android.R.string.cancel, negativeListener)
        .show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must come before setContentView; requesting a feature after content is
    // added throws.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.main);
    instance = this;

    StatUpdateAgent.setTestMode();
    resources = getResources();

    // initialize the tab cursor
    cursor = (ImageView) findViewById(R.id.tab_cursor);

    // This is the width from the cursor's layout parameters, in pixels.
    cursorWidth = cursor.getLayoutParams().width;

    logErrorMessage("cursor imageview width=" + cursorWidth);

    DisplayMetrics displayMetrics = new DisplayMetrics();
    WindowManager windowManager = getWindowManager();
    Display defaultDisplay = windowManager.getDefaultDisplay();
    defaultDisplay.getMetrics(displayMetrics);
    int screenWidth = displayMetrics.widthPixels;
    // Example: a 1080-pixel screen and a 120-pixel cursor give (360 - 120) / 2 = 120, which
    // centres the cursor under a tab.
    cursorOffset = (int) ((screenWidth / 3.0 - cursorWidth) / 2.0);
    logErrorMessage("offset=" + cursorOffset + " screen with is:" + screenWidth);

    // initialize the animation moves, which supports only three window
    int oneThird = (int) (screenWidth / 3.0);
    // On a 1080-pixel screen these are 360 and 720. The int cast truncates, so twoThirdsWidth is
    // twice the truncated third.
    oneThirdWidth = oneThird;
    twoThirdsWidth = oneThird * 2;

    salaryTab = (TextView) findViewById(R.id.tv_salary);
    bonusTab = (TextView) findViewById(R.id.tv_bonus);
    otherIncomeTab = (TextView) findViewById(R.id.tv_other_income);

    // The indices 0, 1 and 2 must match the order the fragments are added to the list below.
    salaryTab.setOnClickListener(new TabClickListener(this, 0));
    bonusTab.setOnClickListener(new TabClickListener(this, 1));
    otherIncomeTab.setOnClickListener(new TabClickListener(this, 2));
    headTitle = (TextView) findViewById(R.id.head_title);
    headRightButton = (Button) findViewById(R.id.head_btn_right);
    headTitle.setText(R.string.app_name);
    // The about button is set up but kept GONE, so it takes no space in the header.
    headRightButton.setVisibility(View.GONE);
    headRightButton.setText(R.string.about);
    headRightButton.setBackgroundResource(R.drawable.nav_button);

    viewPager = (ViewPager) findViewById(R.id.viewpager);
    fragments = new ArrayList<Fragment>();

    // Only the salary page receives the activity through its constructor.
    SalaryFragment salaryFragment = new SalaryFragment(this);
    BonusFragment bonusFragment = new BonusFragment();
    OtherIncomeFragment otherIncomeFragment = new OtherIncomeFragment();

    fragments.add(salaryFragment);
    fragments.add(bonusFragment);
    fragments.add(otherIncomeFragment);

    TaxFragmentPagerAdapter fragmentAdapter =
        new TaxFragmentPagerAdapter(this, getSupportFragmentManager(), fragments);

    viewPager.setAdapter(fragmentAdapter);
    // Starts on page 0, which agrees with currentTab's initial value.
    viewPager.setCurrentItem(0);
    // The listener is attached after setCurrentItem(0), so the initial selection does not reach
    // it.
    viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

    VersionChecker versionChecker = new VersionChecker();
    // Hands RegionData.versionName to VersionChecker as its only argument.
    versionChecker.execute(new String[] { RegionData.versionName });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // This call is paired with StatService.onResume below, so every pause and resume of the screen
    // is reported.
    StatService.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    StatService.onResume(this);
  }
}
