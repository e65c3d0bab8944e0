/*
 * Button handler for the invalid-amount alert from SalaryTaxClickListener; pressing it only
 * dismisses the dialog so the user can correct the salary.
 */
package tormevan.android.lifecalculator.tax;

import android.content.DialogInterface;

final class SalaryErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final SalaryTaxClickListener parent;

  SalaryErrorDismissListener(SalaryTaxClickListener parent)
  {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
