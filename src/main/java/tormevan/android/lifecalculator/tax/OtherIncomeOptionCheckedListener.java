/*
 * Applies the income type picked in the options dialog: the checked radio button's label is copied
 * onto the fragment's option button, its position 0 to 4 is stored in fragment.index, and the
 * dialog closes. OtherIncomeTaxClickListener later reads that index to choose its tax rule.
 */
package tormevan.android.lifecalculator.tax;

import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tormevan.android.lifecalculator.R;

final class OtherIncomeOptionCheckedListener implements RadioGroup.OnCheckedChangeListener
{
  final OtherIncomeOptionsClickListener parent;
  /**
   * The five buttons are held only to read their labels; their order must match the index each
   * case assigns.
   */
  private final RadioButton options0;
  private final AlertDialog dialog;
  private final RadioButton options1;
  private final RadioButton options2;
  private final RadioButton options3;
  private final RadioButton options4;

  OtherIncomeOptionCheckedListener(OtherIncomeOptionsClickListener parent, RadioButton options0, AlertDialog dialog, RadioButton options1, RadioButton options2, RadioButton options3, RadioButton options4)
  {
    this.parent = parent;
    this.options0 = options0;
    this.dialog = dialog;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.options4 = options4;
  }

  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // An id outside the five cases, such as none being checked, falls to default and leaves index,
    // label and dialog untouched.
    switch (group.getCheckedRadioButtonId())
    {
    case R.id.other_individual:
      this.parent.fragment.optionButton.setText(this.options0.getText());
      // Index 0 is the only value that selects the progressive IndividualRates tax; 1 to 4 get the
      // flat rate.
      this.parent.fragment.index = 0;
      this.dialog.dismiss();
      break;
    case R.id.other_stock:
      this.parent.fragment.optionButton.setText(this.options1.getText());
      this.parent.fragment.index = 1;
      this.dialog.dismiss();
      break;
    case R.id.other_labor:
      this.parent.fragment.optionButton.setText(this.options2.getText());
      this.parent.fragment.index = 2;
      this.dialog.dismiss();
      break;
    case R.id.other_rent:
      this.parent.fragment.optionButton.setText(this.options3.getText());
      this.parent.fragment.index = 3;
      this.dialog.dismiss();
      break;
    case R.id.other_given:
      this.parent.fragment.optionButton.setText(this.options4.getText());
      this.parent.fragment.index = 4;
      this.dialog.dismiss();
      break;
    default:
    }
  }
}
