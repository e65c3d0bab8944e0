/*
 * Downloads an update APK over HTTP on a background thread into one fixed file under the external
 * Downloads folder, showing a cancellable progress dialog. If the download succeeds, the file goes
 * to the system installer only when its package name and signatures match the running app.
 * AsyncTask sets the order of calls: onPreExecute checks storage and builds the dialog on the UI
 * thread, then doInBackground streams the body and publishes percentages to onProgressUpdate.
 * Last, onPostExecute dismisses the dialog and either installs or reports a network failure. The
 * cancelled flag, set by CancelClickListener, is shared between the UI thread and the download
 * loop.
 */
package tormevan.android.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import tormevan.android.lifecalculator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载新版本的APK，并且显示下载进度。
 */
public final class ApkDownloader extends AsyncTask {
	
	/**
	 * app当前运行的上下文environment
	 */
	private Context context;
	/**
	 * 软件下载存放的位置
	 */
	private static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Downloads";
	/**
	 * 软件存放的路径
	 */
	private String apkPath;
	/**
	 * 显示下载进度的dialog
	 */
	private AlertDialog progressDialog;
	/**
	 * 显示下载进度的一个进度条
	 */
	private ProgressBar progressBar;
	/**
	 * 显示下载进度的一个文本，显示当前进度的百分比
	 */
	private TextView progressText;
	/**
	 * 保存是否有存储卡，如果没有，则不允许下载，提示用户安装内存卡。
	 */
	private boolean storageReady = false;
	/**
	 * 是否取消了软件下载，如果取消了不需要安装下载下来的软件。
	 */
	boolean cancelled = false;
	
	/**
	 * 构造ApkDownloader的实例。
	 * 
	 * @param context The context environment of app
	 */
	public ApkDownloader(Context context) {
		this.context = context;
		// Every download writes the same file name, so a new run overwrites any earlier copy.
		this.apkPath = downloadDir + "/mfood.apk";
	}
	
	/**
	 * 下载新版本的软件。
	 * 
	 * @param params the url for upgrading App
	 * @return "success", if the App is downloaded successfully, "netfail" if the server can't be
	 * reached, "fail" otherwise.
	 */
	private String download(String... params){
		// storageReady is only set by onPreExecute, so without mounted storage this returns "fail"
		// without touching the network.
		if(storageReady){
			File file = new File(downloadDir);
			if(!file.exists()){
				// mkdirs also creates missing parents; its result is not checked, and a failure
				// surfaces when the FileOutputStream below cannot open the file.
				file.mkdirs();
			}
			
			// Only the first parameter is used as the URL; any extra ones are ignored.
			String urlStr = params[0];
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(urlStr);
			// Stays null until execute returns, which lets the catch block tell a connection
			// failure from one after the server answered.
			HttpResponse httpResponse = null;
			FileOutputStream outputStream = null;
			try{
				httpResponse = httpClient.execute(httpGet);
				InputStream in = httpResponse.getEntity().getContent();
				// get the total size of the file; -1 when the server sends no length
				long totalSize = httpResponse.getEntity().getContentLength();
				int downloadSize = 0;
				
				outputStream = new FileOutputStream(this.apkPath);
				byte[] bytes = new byte[1024];
				int count = 0;
				// cancelled is checked before each read, so a cancel stops the loop within one 1
				// KB chunk and still returns "success"; onPostExecute checks the flag again and
				// skips the install.
				while((!cancelled) && (count = in.read(bytes))!= -1){
					downloadSize += count;
					// 向进度条发送数据
					if(totalSize > 0){
						// The float cast keeps the division from truncating to 0: 512 of 1024
						// bytes gives 0.5 × 100 = 50. With an unknown length (-1) nothing is
						// published and the bar stays at 0.
						this.publishProgress(new Integer[]{(int)(((float)downloadSize/totalSize)*100)});
					}
					
					outputStream.write(bytes, 0, count);
				}
				outputStream.flush();
				
				return "success";
			}catch (Exception e){
				e.printStackTrace();
				// No response at all means the server could not be reached.
				return httpResponse == null ? "netfail" : "fail";
			}finally{
				// Shutting the manager down closes the connection and its content stream.
				httpClient.getConnectionManager().shutdown();
				// A close failure is only logged and does not change the status already returned.
				if(outputStream != null){
					try{
						outputStream.close();
					}catch (IOException e){
						e.printStackTrace();
					}
				}
			}
		}else{
			return "fail";
		}
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Object doInBackground(Object... params){
		// The caller must pass the parameters as a String array, or this cast throws
		// ClassCastException.
		return download((String[]) params);
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Object result){
		String str = (String) result;
		// Null when onPreExecute found no storage and never built the dialog.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		
		// A cancelled download stays on disk but is never installed; a plain "fail" shows no
		// message.
		if((!cancelled) && "success".equals(str)){
			// android系统将下载好的应用安装
			File apkFile = new File(this.apkPath);
			if(!apkFile.exists()){
				Log.i("---------软件更新之安装应用-------------", "找不到下载的软件");
			}else if(!matchesInstalledApp(apkFile)){
				Log.i("---------软件更新之安装应用-------------", "下载的软件签名与当前应用不一致");
				// A file that fails the check is deleted rather than left in the download folder.
				apkFile.delete();
			}else{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The APK MIME type makes the system package installer handle the file URI.
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		}else if("netfail".equals(str)){
			Toast.makeText(context, "连接服务器失败，请稍后重试。", Toast.LENGTH_LONG).show();
		}
		
		super.onPostExecute(str);
	}
	
	/**
	 * 检查下载的软件与当前应用的包名和签名是否一致。
	 * 
	 * @param apkFile the downloaded apk file
	 * @return true if package name and signatures match the running app
	 */
	private boolean matchesInstalledApp(File apkFile){
		try{
			PackageManager pm = context.getPackageManager();
			// Reads the signatures from the downloaded archive without installing it; null if the
			// file cannot be parsed.
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if(archive == null || installed == null || !context.getPackageName().equals(archive.packageName)){
				return false;
			}
			// An archive with no signatures is rejected; Arrays.equals needs the same signatures
			// in the same order, compared element by element.
			return archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		}catch (PackageManager.NameNotFoundException e){
			// Thrown if this app's own package is not found; treated as a mismatch.
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute(){
		// 判断有无存储卡，如果没有则提示安装，返回
		boolean hasStorage = true;
		// Runs on the UI thread before doInBackground, so storageReady is settled before download
		// reads it.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File file = new File(downloadDir);
			if(!file.exists()){
				file.mkdir();
			}
			this.storageReady = true;
		}else{
			Toast.makeText(context, "检测到手机没有存储卡,请安装了内存卡后再升级。", Toast.LENGTH_LONG).show();
			hasStorage = false;
		}
		
		// The dialog exists only when storage was found; its negative button sets the cancel flag
		// through CancelClickListener.
		if(hasStorage){
			AlertDialog.Builder dialogBuild = new AlertDialog.Builder(context);
			dialogBuild.setTitle("正在更新版本");
			LayoutInflater inflater = LayoutInflater.from(context);
			View progressView = inflater.inflate(R.layout.updateprogressbar, null);
			progressText = (TextView) progressView.findViewById(R.id.progressCount_text);
			progressText.setText("进度：" + 0);
			progressBar = (ProgressBar) progressView.findViewById(R.id.progressbar);
			dialogBuild.setView(progressView);
			dialogBuild.setNegativeButton("取消", new CancelClickListener(this));
			
			progressDialog = dialogBuild.create();
			progressDialog.show();
		}
		super.onPreExecute();
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
	 */
	@Override
	protected final void onProgressUpdate(Object... values) {
		// The cast works because download passes an Integer[] to publishProgress, and AsyncTask
		// delivers that array here.
		Integer[] v = (Integer[])values;
		int count = v[0];
		this.progressBar.setProgress(count);
		this.progressText.setText("进度：" + count + "%");
		super.onProgressUpdate(v);
	}
}
