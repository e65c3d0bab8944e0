/*
 * Base class for support-library activities. It logs errors under a tag taken from the runtime
 * subclass's simple name, and its two methods log identically, differing only in visibility.
 */
package tormevan.android.lifecalculator;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

public class BaseFragmentActivity extends FragmentActivity {
  private String tag = getClass().getSimpleName();

  public final void logError(String logMessage) {
    Log.e(tag, logMessage);
  }

  protected final void logErrorMessage(String logMessage) {
    Log.e(tag, logMessage);
  }
}
