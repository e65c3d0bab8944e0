/*
 * Confirm listener handed to the update prompt: when pressed it starts an ApkDownloader task on
 * the handler's activity to fetch the app package from a fixed address.
 */
package tormevan.android.lifecalculator.tax;

import android.content.DialogInterface;

import tormevan.android.update.ApkDownloader;

final class UpdateConfirmListener
  implements DialogInterface.OnClickListener
{
  final UpdateHandler handler;

  UpdateConfirmListener(UpdateHandler handler)
  {
    this.handler = handler;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    new ApkDownloader(handler.activity).execute(new String[] { "https://downloads.example/static/app/lifecalculator.apk" });
  }
}
