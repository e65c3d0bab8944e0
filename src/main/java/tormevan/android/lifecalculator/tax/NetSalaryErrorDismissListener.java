/*
 * Button handler for the invalid-amount alert raised by NetSalaryClickListener; pressing it just
 * dismisses the dialog, leaving the fields unchanged.
 */
package tormevan.android.lifecalculator.tax;

import android.content.DialogInterface;

final class NetSalaryErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final NetSalaryClickListener parent;

  NetSalaryErrorDismissListener(NetSalaryClickListener parent)
  {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
