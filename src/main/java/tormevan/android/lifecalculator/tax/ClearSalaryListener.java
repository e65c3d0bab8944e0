/*
 * Empties the salary input and the three result fields (insurance, tax, after-tax) of the salary
 * screen when its clear control is tapped.
 */
package tormevan.android.lifecalculator.tax;

import android.view.View;

final class ClearSalaryListener
  implements View.OnClickListener
{
  final SalaryFragment fragment;

  ClearSalaryListener(SalaryFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v) {
    this.fragment.salaryText.setText("");
    this.fragment.assuranceText.setText("");
    this.fragment.taxText.setText("");
    this.fragment.afterTaxText.setText("");
  }
}
