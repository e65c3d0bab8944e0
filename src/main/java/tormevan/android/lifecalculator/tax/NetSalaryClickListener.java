/*
 * Works backwards from a net salary typed into the after-tax field: it derives a gross salary,
 * writes it into the salary field, then reruns the calculate button so the other results refresh.
 */
package tormevan.android.lifecalculator.tax;

import android.app.AlertDialog;
import android.view.View;

import tormevan.android.lifecalculator.tax.model.SpreadCalculator;
import tormevan.android.lifecalculator.tax.rates.PersonalRates;
import tormevan.android.util.DecimalFormatter;

final class NetSalaryClickListener
  implements View.OnClickListener
{
  final SalaryFragment fragment;

  NetSalaryClickListener(SalaryFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v) {
    String cityName = this.fragment.cityText.getText().toString();
    String netSalaryS = this.fragment.afterTaxText.getText().toString();
    if ((netSalaryS == null) || (netSalaryS.equals("")) || !DecimalFormatter.isNumber(netSalaryS)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
      builder.setTitle("请输入金额");
      builder.setPositiveButton("确定", new NetSalaryErrorDismissListener(this));
      builder.create().show();
    } else {
      float salary = Double.valueOf(netSalaryS).floatValue();
     
      // The insurance calculator is chosen with the net figure, since the gross is not yet known
      // at this point.
      SpreadCalculator calculator = this.fragment.insuranceCalculator.findCalculator(cityName, salary, this.fragment.pensionType);
      // The net value goes through PersonalRates first, then through the insurance calculator's
      // own grossFromNet.
      salary = calculator.grossFromNet(PersonalRates.getInstance(this.fragment.activity).grossFromNet(salary));

      this.fragment.salaryText.setText(DecimalFormatter.formatTwoDecimals(salary));

      this.fragment.calcButton.performClick();
      // The calculate click can rewrite the after-tax field, so the typed net text is put back
      // afterward.
      this.fragment.afterTaxText.setText(netSalaryS);
    }
  }
}
