/*
 * Closes the prompt dialog shown by BonusCalcListener when its button is pressed. The calling
 * listener is kept in a field.
 */
package tormevan.android.lifecalculator.tax;

import android.content.DialogInterface;

/**
 * Listener for clicking button to dismiss input notification.
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
  final BonusCalcListener bonusListener;

  DialogDismissListener(BonusCalcListener bonusListener) {
    this.bonusListener = bonusListener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
