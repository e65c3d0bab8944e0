package tormevan.android.lifecalculator.tax;

import android.app.AlertDialog;
import android.view.View;

import tormevan.android.util.DecimalFormatter;

/**
 * Listener for Bonus Calculation action
 */
final class BonusCalcListener implements View.OnClickListener {
  final BonusFragment bonusFragment;

  BonusCalcListener(BonusFragment bonusFragment) {
    this.bonusFragment = bonusFragment;
  }

  /**
   * Computes bonus tax from the salary and bonus fields and writes the tax and after-tax amounts.
   */
  @Override
  public final void onClick(View view) {
    // set the default value
    String salString = bonusFragment.salaryText.getText().toString();
    // An empty or non-numeric salary field falls back to a salary of 3500.
    if (salString == null || salString.equals("") || !DecimalFormatter.isNumber(salString)) {
      salString = "3500";
    }

    float inputSalary = Double.valueOf(salString).floatValue();
    String inputString = bonusFragment.bonusInput.getText().toString();

    // An empty or non-numeric bonus only shows a prompt dialog and returns, so the result fields
    // keep their previous values.
    if (inputString == null || inputString.equals("") || !DecimalFormatter.isNumber(inputString)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
      builder.setTitle("请输入奖金金额");
      builder.setPositiveButton("确定", new DialogDismissListener(this));
      AlertDialog dialog = builder.create();
      dialog.show();
      return;
    }

    // The bonus is parsed only after the empty check, so the dialog path never parses it.
    float inputBonus = Double.valueOf(inputString).floatValue();
    float taxValue = bonusFragment.calculator.computeAnnualTax(inputSalary, inputBonus);
    bonusFragment.taxText.setText(DecimalFormatter.formatTwoDecimals(taxValue));
    // After-tax is bonus minus tax, e.g. bonus 10000 and tax 290 show 9710.00.
    bonusFragment.afterTaxText.setText(DecimalFormatter.formatTwoDecimals(inputBonus - taxValue));
  }
}
