/*
 * Button handler for the alert OtherIncomeTaxClickListener shows on blank or non-numeric income;
 * it only closes the dialog and leaves the input as typed.
 */
package tormevan.android.lifecalculator.tax;

import android.content.DialogInterface;

final class OtherIncomeErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final OtherIncomeTaxClickListener parent;

  OtherIncomeErrorDismissListener(OtherIncomeTaxClickListener parent)
  {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
