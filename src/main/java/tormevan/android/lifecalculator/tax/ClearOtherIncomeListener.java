/*
 * Resets the other-income screen by emptying its income input and both result fields, tax and
 * after-tax, so stale results don't linger.
 */
package tormevan.android.lifecalculator.tax;

import android.view.View;

final class ClearOtherIncomeListener
  implements View.OnClickListener
{
  final OtherIncomeFragment fragment;

  ClearOtherIncomeListener(OtherIncomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v) {
    this.fragment.incomeInput.setText("");
    this.fragment.afterTaxText.setText("");
    this.fragment.taxText.setText("");
  }
}
