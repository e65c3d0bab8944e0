/*
 * Runs the salary calculation: the typed gross salary and chosen city pick an insurance
 * calculator, whose total deduction is subtracted before tax, and insurance, tax and net pay are
 * written to the result fields to two decimals.
 */
package tormevan.android.lifecalculator.tax;

import android.app.AlertDialog;
import android.view.View;

import tormevan.android.lifecalculator.tax.model.SpreadCalculator;
import tormevan.android.util.DecimalFormatter;

final class SalaryTaxClickListener
  implements View.OnClickListener
{
  final SalaryFragment fragment;

  SalaryTaxClickListener(SalaryFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v) {
    String cityName = this.fragment.cityText.getText().toString();
    String salaryS = this.fragment.salaryText.getText().toString();
    // Blank or non-numeric salary text shows an alert and leaves the result fields as they were.
    if ((salaryS == null) || (salaryS.equals("")) || !DecimalFormatter.isNumber(salaryS)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
      builder.setTitle("请输入金额");
      builder.setPositiveButton("确定", new SalaryErrorDismissListener(this));
      builder.create().show();
    } else {
      float salary = Double.valueOf(salaryS).floatValue();

      SpreadCalculator calculator = this.fragment.insuranceCalculator.findCalculator(cityName, salary, this.fragment.pensionType);
      // Tax is charged on salary less insurance, e.g. salary 10000 with deduction 1000 taxes 9000;
      // net is 9000 minus that tax.
      float afterTax = salary - calculator.totalDeduction() - this.fragment.taxCalculator.computeTax(salary - calculator.totalDeduction());

      this.fragment.assuranceText.setText(DecimalFormatter.formatTwoDecimals(calculator.totalDeduction()));
      this.fragment.taxText.setText(DecimalFormatter.formatTwoDecimals(this.fragment.taxCalculator.computeTax(salary - calculator.totalDeduction())));
      this.fragment.afterTaxText.setText(DecimalFormatter.formatTwoDecimals(afterTax));
    }
  }
}
