/*
 * Base class for plain activities. Each one logs errors under a tag taken from its runtime class's
 * simple name, and each one gets a window with no title bar.
 */
package tormevan.android.lifecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class BaseActivity extends Activity {
  private String tag = getClass().getSimpleName();

  protected final void logError(String logMessage) {
    Log.e(tag, logMessage);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The title feature has to be requested before any content is added, so subclasses call
    // super.onCreate before setContentView.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
  }
}
