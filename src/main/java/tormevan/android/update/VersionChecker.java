package tormevan.android.update;

import android.os.AsyncTask;
import android.util.Log;

import tormevan.android.lifecalculator.tax.MainActivity;
import tormevan.android.lifecalculator.tax.model.AppVersion;

/**
 * 检查最新版本号，如果版本号不同，则提示升级。
 */
public final class VersionChecker extends AsyncTask {
	
	private String tag = this.getClass().getSimpleName();
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// params[0] is the current version string. It may be null, and a null still counts as
		// differing from the server version.
		String[] versions = (String[])params;
		// 当前版本号
		String currentVersion = versions[0];
		// 最新版本号
		String latestVersion = "";
		
		boolean hasNewVersion = false;
		AppVersion record = VersionFetcher.fetchVersion();
		if(record != null){
			// version carries the server's "app_version" value from parseAppVersion.
			latestVersion = record.version;
			Log.d(tag, "Got version number: " + latestVersion);
			// if latest version is not null and differs from current version
			if(latestVersion != null && (currentVersion == null || !currentVersion.equals(latestVersion))){
				hasNewVersion = true;
			}
		}
		return hasNewVersion;
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Object result){
		Boolean hasNewVersion = (Boolean) result;
		
		super.onPostExecute(hasNewVersion);
		
		if(hasNewVersion != null && hasNewVersion){
			// 当有新版本时，提示升级
			MainActivity.instance.handler.sendEmptyMessage(100001);
		}
	}
}
