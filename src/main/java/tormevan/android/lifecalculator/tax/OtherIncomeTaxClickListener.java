/*
 * Computes tax on a one-off income for the type chosen in fragment.index and shows tax and income
 * minus tax, both to two decimals; blank or non-numeric input brings up an alert instead.
 */
package tormevan.android.lifecalculator.tax;

import android.app.AlertDialog;
import android.view.View;

import tormevan.android.lifecalculator.tax.rates.IndividualRates;
import tormevan.android.util.DecimalFormatter;

final class OtherIncomeTaxClickListener
  implements View.OnClickListener
{
  final OtherIncomeFragment fragment;

  OtherIncomeTaxClickListener(OtherIncomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v) {
    String incomeS = this.fragment.incomeInput.getText().toString();
    if ((incomeS == null) || (incomeS.equals("")) || !DecimalFormatter.isNumber(incomeS)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
      builder.setTitle("请输入应税所得");
      builder.setPositiveButton("确定", new OtherIncomeErrorDismissListener(this));
      AlertDialog dialog = builder.create();
      dialog.show();
    } else {
      float income = Double.valueOf(incomeS).floatValue();
      float tax = 0.0F;
      // Index 0 uses the progressive IndividualRates table; every other index is a flat 20
      // percent, e.g. income 1000 gives tax 200 and after-tax 800.
      switch (this.fragment.index)
      {
      case 0:
        tax = IndividualRates.getInstance(MainActivity.instance).computeTax(income);
        break;
      default:
    	  tax = (float)(income * 0.20);
      }
     
      this.fragment.taxText.setText(DecimalFormatter.formatTwoDecimals(tax));
      this.fragment.afterTaxText.setText(DecimalFormatter.formatTwoDecimals(income - tax));
    }
  }
}
