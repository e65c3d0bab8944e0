/*
 * Opens the income type chooser: each tap inflates a fresh options layout, wraps it in a new
 * AlertDialog and wires its radio group to OtherIncomeOptionCheckedListener, which records the
 * choice and closes the dialog.
 */
package tormevan.android.lifecalculator.tax;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tormevan.android.lifecalculator.R;

final class OtherIncomeOptionsClickListener
  implements View.OnClickListener
{
  final OtherIncomeFragment fragment;

  OtherIncomeOptionsClickListener(OtherIncomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v)
  {
    // The dialog uses the static MainActivity.instance as its context, so that field must be set
    // before any tap.
    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
    View view = this.fragment.inflater.inflate(R.layout.tax_other_options, null);
    builder.setView(view);
    RadioButton options0 = (RadioButton)view.findViewById(R.id.other_individual);
    RadioButton options1 = (RadioButton)view.findViewById(R.id.other_stock);
    RadioButton options2 = (RadioButton)view.findViewById(R.id.other_labor);
    RadioButton options3 = (RadioButton)view.findViewById(R.id.other_rent);
    RadioButton options4 = (RadioButton)view.findViewById(R.id.other_given);
    // The dialog is created before the listener is attached because the listener needs it to
    // dismiss on selection.
    AlertDialog dialog = builder.create();
    RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.other_income_option_group);
    radioGroup.setOnCheckedChangeListener(new OtherIncomeOptionCheckedListener(this, options0, dialog, options1, options2, options3, options4));

    dialog.show();
  }
}
