/*
 * Receives messages and, for code 100001 only, shows the update confirmation dialog wired to the
 * download and dismiss listeners; other codes are ignored.
 */
package tormevan.android.lifecalculator.tax;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler
{
  final MainActivity activity;

  UpdateHandler(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
      case 100001:
        MainActivity.showConfirmDialog(activity, "更新", "新个税计算器有更新啦，尝试新版本拥有更多乐趣哦^_^",
            new UpdateConfirmListener(this), new UpdateDismissListener(this));
    }
  }
}
