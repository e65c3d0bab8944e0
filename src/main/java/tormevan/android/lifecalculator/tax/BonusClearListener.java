/*
 * Empties all four fields of the bonus page, including salary. The next calculation therefore
 * falls back to BonusCalcListener's default salary of 3500.
 */
package tormevan.android.lifecalculator.tax;

import android.view.View;

/**
 * Listener registered for clearing Bonus Calculation window.
 */
final class BonusClearListener implements View.OnClickListener {
  final BonusFragment bonusFragment;

  BonusClearListener(BonusFragment bonusFragment) {
    this.bonusFragment = bonusFragment;
  }

  @Override
  public final void onClick(View view) {
    bonusFragment.bonusInput.setText("");
    bonusFragment.afterTaxText.setText("");
    bonusFragment.taxText.setText("");
    bonusFragment.salaryText.setText("");
  }
}
