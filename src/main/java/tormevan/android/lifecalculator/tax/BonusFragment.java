/*
 * Builds the bonus tax page. onCreateView inflates the layout, binds the salary, bonus and two
 * result fields, and gives reset and calculate listeners this fragment. The fields are
 * package-private, so BonusCalcListener reads the inputs and writes the tax and after-tax results
 * directly. The calculator comes from PersonalRates with MainActivity.instance as its context, so
 * MainActivity.onCreate must have run first.
 */
package tormevan.android.lifecalculator.tax;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import tormevan.android.lifecalculator.BaseFragment;
import tormevan.android.lifecalculator.R;
import tormevan.android.lifecalculator.tax.rates.PersonalRates;

/**
 * Window for calculating Bonus Tax Amount
 */
public class BonusFragment extends BaseFragment {
  private Button resetButton, calcButton;
  EditText bonusInput, afterTaxText, taxText, salaryText;
  PersonalRates calculator;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View bonusView = inflater.inflate(R.layout.tax_bonus, parent, false);
    this.calcButton = (Button) bonusView.findViewById(R.id.btn_cal_tax);
    this.resetButton = (Button) bonusView.findViewById(R.id.btn_cal_reset);
    this.bonusInput = (EditText) bonusView.findViewById(R.id.et_bonus);
    this.salaryText = (EditText) bonusView.findViewById(R.id.base_salary_text);
    this.afterTaxText = (EditText) bonusView.findViewById(R.id.personal_after_tax);
    this.taxText = (EditText) bonusView.findViewById(R.id.personal_tax);
    resetButton.setOnClickListener(new BonusClearListener(this));
    calcButton.setOnClickListener(new BonusCalcListener(this));

    // This is fetched after the listeners are set. That still comes before any click can reach
    // them, because the view has not been returned yet.
    this.calculator = PersonalRates.getInstance(MainActivity.instance);

    return bonusView;
  }

}
