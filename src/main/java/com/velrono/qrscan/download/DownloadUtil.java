/*
 * Posts a user id and a file id as JSON to the server's add-download address in the background,
 * then reacts to the reply on the UI thread. onPreExecute shows a buffering dialog and
 * doInBackground sends the request. onPostExecute turns the return code into a confirmation
 * dialog, a login screen or a toast, and then closes the dialog.
 */
package com.velrono.qrscan.download;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import velrono.com.http.HttpConnection;

import com.velrono.qrscan.config.URLConfig;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;
import com.velrono.qrscan.view.CustomDialog;
import com.velrono.user.activity.LoginActivity;

import java.util.HashMap;

public class DownloadUtil extends AsyncTask<String, String, String> {

	Activity activity;
	/**
	 * Created in onPreExecute and closed in onPostExecute, so it is null until the task runs.
	 */
	BufferDialog dialog;

	public DownloadUtil(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new BufferDialog(activity, "正在提交数据.....");
		dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		HttpConnection http = new HttpConnection();
		HashMap<String, String> map = new HashMap<String, String>();
		// Callers must pass the user id first and the file id second to execute(); fewer than two
		// arguments throws ArrayIndexOutOfBoundsException.
		map.put("userId", params[0]);
		map.put("fileId", params[1]);
		return http.taskPost1(activity, URLConfig.GET_ADD_DOWNLOAD_URL, JsonUtil.toJson(map));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null reply is handled as a connection problem and gets its own toast.
		if (result != null) {
			int resultCode = JsonUtil.getReturnCode(result);
			if (resultCode == 0) {
				new CustomDialog(activity).show();
			} else if (resultCode == URLConfig.LOGIN_TIMEOU) {
				Intent i = new Intent(activity, LoginActivity.class);
				// The login screen is started for a result under the NEW_LOGIN request code, so
				// the calling activity gets the outcome back under that code.
				activity.startActivityForResult(i, URLConfig.NEW_LOGIN);
			} else {
				Toast.makeText(activity, "下载失败！", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity, "请打开网络！", Toast.LENGTH_LONG).show();
		}
		// Runs on every path, including the null and error replies.
		dialog.dismiss();
	}
}
