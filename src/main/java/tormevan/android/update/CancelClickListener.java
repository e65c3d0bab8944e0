/*
 * Dialog click handler that dismisses the progress dialog and sets the downloader's cancelled
 * flag, which ends the read loop and blocks installation.
 */
package tormevan.android.update;

import android.content.DialogInterface;

/**
 * 当用户点击取消按钮后，停止下载软件。
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final ApkDownloader downloader;
	
	CancelClickListener(ApkDownloader downloader){
		this.downloader = downloader;
	}
	
	/**
	 * 如果点击“取消”按钮，设置软件下载结束。
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 当用户点击取消按钮后，停止下载软件。
		this.downloader.cancelled = true;
	}
}
