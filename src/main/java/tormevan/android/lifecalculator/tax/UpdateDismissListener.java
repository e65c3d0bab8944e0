/*
 * Listener handed to the update prompt for declining; it closes the dialog without downloading
 * anything.
 */
package tormevan.android.lifecalculator.tax;

import android.content.DialogInterface;

final class UpdateDismissListener
  implements DialogInterface.OnClickListener
{
  final UpdateHandler handler;

  UpdateDismissListener(UpdateHandler handler)
  {
    this.handler = handler;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
