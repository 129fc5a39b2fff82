/*
 * Reacts to download-complete broadcasts. It reads the id of the finished download and compares it
 * with URLConfig.downloadID. On a match it opens the package installer for the file at
 * URLConfig.DOWNLOAD_APP_URL.
 */
package com.velrono.qrscan.applition;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velrono.qrscan.config.URLConfig;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 广播监听下载完成的广播
		long downId = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		Log.d("广播下载ID", ""+downId);
		Log.d("安装地址", URLConfig.DOWNLOAD_APP_URL);
		// Downloads other than the one whose id is stored in URLConfig.downloadID are ignored.
		if (downId == URLConfig.downloadID) {
			
			install(context, URLConfig.DOWNLOAD_APP_URL);
		}
	}
	/**
	 * 安装apk
	 * @param context
	 * @param filePath
	 * @return
	 */
	public static boolean install(Context context, String filePath) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		// The path becomes a file URI with the package-archive MIME type, so the system's
		// installer handles it.
		i.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		// NEW_TASK is needed because the context a receiver gets is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		// Returns true whenever startActivity does not throw.
		return true;
	}

}
