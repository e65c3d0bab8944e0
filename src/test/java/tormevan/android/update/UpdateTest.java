/*
 * Stands up a local HTTPS server with two paths, the version answer and the package download. It
 * launches the app so its update check calls the server, then drives the dialogs that follow.
 * Counters tell the test when each request has reached the server, and held lets a test stall a
 * download part way. The server binds a fixed port, so stop() closes it after each test, and a
 * test that serves twice must stop its first server before the second serve.
 */
package tormevan.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tormevan.android.lifecalculator.AppLauncher;
import tormevan.android.lifecalculator.R;

/** Runs the update check and download against an HTTPS server of its own on 127.0.0.1:443. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
  /**
   * The download body. The cancel test compares the length of the partial file with it.
   */
  private static final byte[] FILE = new byte[5000];
  /**
   * Bumped only after the response is written, so a nonzero count means the check has had its
   * answer.
   */
  private final AtomicInteger versionRequests = new AtomicInteger();
  /**
   * In the held case this is bumped after the first KiB is flushed, so a test waiting on it knows
   * some bytes have been sent.
   */
  private final AtomicInteger downloads = new AtomicInteger();
  private HttpsServer server;
  /** When set, the download holds back all but its first KiB until this is released. */
  private CountDownLatch held;

  private void serve(String versionBody) throws Exception {
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    // Serves TLS with the JVM's default SSLContext.
    server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
    server.createContext("/rest/app/version/taxcalculator", exchange -> {
      send(exchange, versionBody.getBytes(StandardCharsets.UTF_8));
      versionRequests.incrementAndGet();
    });
    server.createContext("/static/app/lifecalculator.apk", exchange -> {
      if (held == null) {
        send(exchange, FILE);
        downloads.incrementAndGet();
        return;
      }
      // The declared length is the full 5000, so the client expects more after the first 1024
      // bytes.
      exchange.sendResponseHeaders(200, FILE.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(FILE, 0, 1024);
        out.flush();
        downloads.incrementAndGet();
        // Waits up to 10 seconds for the release, then sends the remaining 3976 bytes.
        held.await(10, TimeUnit.SECONDS);
        out.write(FILE, 1024, FILE.length - 1024);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    server.start();
  }

  private static void send(HttpExchange exchange, byte[] body) throws java.io.IOException {
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  @After
  public void stop() {
    // Frees the port for the next test.
    if (server != null) server.stop(0);
  }

  /** Starts the app and lets its update check answer. */
  private Activity startAndCheck() throws Exception {
    Activity activity = AppLauncher.launch();
    awaitRequest(versionRequests);
    return activity;
  }

  private static void awaitRequest(AtomicInteger requests) throws InterruptedException {
    // Polls for up to 400 × 25 ms, that is 10 seconds, until the first request is counted, then
    // waits for the app's background tasks and runs what they posted.
    for (int i = 0; i < 400 && requests.get() == 0; i++) Thread.sleep(25);
    AppLauncher.awaitBackgroundTasks();
  }

  private static String version(String version) {
    // A reply with app_version, download_url and description fields; only the version changes
    // between tests.
    return "{\"app_version\": \"" + version + "\", \"download_url\": "
        + "\"https://downloads.example/static/app/lifecalculator.apk\", \"description\": \"新\"}";
  }

  /** Taps a dialog button; the dialog hands the tap on through the main looper. */
  private static void press(AlertDialog dialog, int which) {
    dialog.getButton(which).performClick();
    // Runs the click handler the dialog posted to the main looper.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void newerVersionOffersTheUpdateAndDismissCloses() throws Exception {
    // 0.2.0 is treated as newer, so the check shows the update dialog.
    serve(version("0.2.0"));
    startAndCheck();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("更新", shadowOf(dialog).getTitle().toString());
    press(dialog, AlertDialog.BUTTON_NEGATIVE);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void sameVersionOrABadBodyOffersNothing() throws Exception {
    serve(version("0.1.1"));
    startAndCheck();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    // Stops the first server before rebinding the same port, and zeroes the counter so
    // awaitRequest waits for the new request.
    server.stop(0);
    versionRequests.set(0);
    // A body that is not JSON brings no dialog either.
    serve("<html>not found</html>");
    startAndCheck();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void confirmDownloadsTheFileAndDeletesOneThatIsNotThisApp() throws Exception {
    // Storage is set as mounted so the download can start; the test with storage removed covers
    // the other branch.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    serve(version("0.2.0"));
    Activity activity = startAndCheck();
    press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("正在更新版本", shadowOf(progress).getTitle().toString());
    awaitRequest(downloads);

    // When the download ends, progress reads 100 and the dialog has closed.
    assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressbar)).getProgress());
    assertFalse(progress.isShowing());
    // Reads the downloader's private static directory by reflection.
    String dir = ReflectionHelpers.getStaticField(ApkDownloader.class, "downloadDir");
    assertTrue(new File(dir).isDirectory());
    // The downloaded file is gone and no activity was started.
    assertFalse(new File(dir, "mfood.apk").exists());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void cancelStopsTheDownload() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    held = new CountDownLatch(1);
    serve(version("0.2.0"));
    Activity activity = startAndCheck();
    press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
    ProgressBar bar = (ProgressBar) progress.findViewById(R.id.progressbar);
    // Polls until the first KiB shows as progress, then cancels while the server is still holding
    // back the rest.
    for (int i = 0; i < 400 && bar.getProgress() == 0; i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    press(progress, AlertDialog.BUTTON_NEGATIVE);
    // Releasing the latch after the cancel lets the server's handler finish, and the background
    // wait then covers the end of the download task.
    held.countDown();
    AppLauncher.awaitBackgroundTasks();

    assertFalse(progress.isShowing());
    String dir = ReflectionHelpers.getStaticField(ApkDownloader.class, "downloadDir");
    File partial = new File(dir, "mfood.apk");
    // The cancelled download leaves its partial file, shorter than 5000 bytes.
    assertTrue(partial.exists() && partial.length() < FILE.length);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void withNoStorageNothingDownloads() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    serve(version("0.2.0"));
    startAndCheck();
    press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    AppLauncher.awaitBackgroundTasks();
    // With storage removed, a toast reports it and the server sees no download.
    assertEquals("检测到手机没有存储卡,请安装了内存卡后再升级。", ShadowToast.getTextOfLatestToast());
    assertEquals(0, downloads.get());
  }
}
