/*
 * Builds the other-income tax page. onCreateView inflates the layout, binds the income input, the
 * two result fields and an option button, and gives each of three listeners this fragment. The
 * fields are package-private, so those listeners in the same package can reach them. The inflater
 * is kept in a field after the view is built, and index starts at 0.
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

/**
 * Window for other income tax
 */
public class OtherIncomeFragment extends BaseFragment {
  private Button resetButton, calcButton;
  Button optionButton;
  EditText incomeInput, afterTaxText, taxText;
  LayoutInflater inflater;
  int index = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

    View otherIncomeView = inflater.inflate(R.layout.tax_other, parent, false);
    // Stored here because the inflater is only handed to onCreateView and is not otherwise kept.
    this.inflater = inflater;
    this.optionButton = (Button) otherIncomeView.findViewById(R.id.btn_other_option);
    this.calcButton = (Button) otherIncomeView.findViewById(R.id.btn_cal_tax);
    this.resetButton = (Button) otherIncomeView.findViewById(R.id.btn_cal_reset);
    this.incomeInput = (EditText) otherIncomeView.findViewById(R.id.et_other_income);
    this.afterTaxText = (EditText) otherIncomeView.findViewById(R.id.personal_after_tax);
    this.taxText = (EditText) otherIncomeView.findViewById(R.id.personal_tax);

    resetButton.setOnClickListener(new ClearOtherIncomeListener(this));
    calcButton.setOnClickListener(new OtherIncomeTaxClickListener(this));
    optionButton.setOnClickListener(new OtherIncomeOptionsClickListener(this));

    return otherIncomeView;
  }
}
