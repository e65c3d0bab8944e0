package tormevan.android.lifecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start under Robolectric, as README's start command runs it: the launcher activity of
 * the manifest is created, started and resumed like a launcher does, and what its screen shows is
 * printed, then the update dialog once the update check has answered. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

  @Test
  public void start() throws Exception {
    Activity activity = launch();
    System.out.println("== " + activity.getClass().getName());
    print(activity.getWindow().getDecorView(), activity.getResources().getDisplayMetrics().widthPixels);
    awaitBackgroundTasks();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("== dialog: " + shadowOf(dialog).getTitle());
      System.out.println(shadowOf(dialog).getMessage());
      for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
        System.out.println("[" + dialog.getButton(which).getText() + "]");
      }
    }
  }

  /** Starts the manifest's MAIN/LAUNCHER activity, created, started and resumed. */
  public static Activity launch() throws ClassNotFoundException {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Waits for the AsyncTasks started so far, then runs what they posted to the main thread. */
  public static void awaitBackgroundTasks() throws InterruptedException {
    ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    long deadline = System.currentTimeMillis() + 20000;
    do {
      Thread.sleep(50);
    } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())
        && System.currentTimeMillis() < deadline);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Prints each shown text of the view tree that lies on the screen, one line each. */
  private static void print(View view, int screenWidth) {
    int[] at = new int[2];
    view.getLocationOnScreen(at);
    if (!view.isShown() || at[0] >= screenWidth || at[0] + view.getWidth() <= 0) return;
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
      System.out.println(view instanceof Button ? "[" + shown + "]" : shown);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), screenWidth);
    }
  }
}
