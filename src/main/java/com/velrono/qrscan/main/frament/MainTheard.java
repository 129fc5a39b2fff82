/*
 * Fetches the common list in the background, sending last_modify_time only after an earlier
 * success has stored one. On return code 0, doInBackground caches the response. onPostExecute then
 * writes the current time to both "SaveCache" and "isOpenAPP", the keys the next run and
 * UpdateTask read.
 */
package com.velrono.qrscan.main.frament;

import android.app.Activity;
import android.os.AsyncTask;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.utils.CommonUtil;
import velrono.com.utils.JsonUtil;

import com.velrono.qrscan.config.DATAConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MainTheard extends AsyncTask<String, String, String> {

	Activity activity;

	public MainTheard(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		DATAConfig cacheConfig = new DATAConfig(activity);
		String time = "";
		if (cacheConfig.getMemberName("isOpenAPP") != null) {
			time = cacheConfig.getMemberName("SaveCache");
		}
		// With no stored time the body stays "{}"; otherwise it is {"last_modify_time": time}.
		String parMap = "{}";
		HashMap<String, String> myMap = new HashMap<String, String>();
		if (time.length() > 0) {
			myMap.put("last_modify_time", time);
			parMap = JsonUtil.toJson(myMap);
		}
		HttpConnection httpConnection = new HttpConnection();
		String data = httpConnection.taskPost1(activity, URLCommonConfig.GETCOMMONLIST_URL, parMap);
		if (data != null) {
			int Code = JsonUtil.getReturnCode(data);
			switch (Code) {
			case 0:
				// The cache is written on the background thread, but the timestamp is saved later
				// on the UI thread, so it records completion time.
				CommonUtil.SaveCache(data, cacheConfig.getSettings());
				break;
			}
		}
		return data;
	}

	/**
	 * 获取最新时间
	 * 
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	private String getDate() {
		// 获取当前时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return sdf.format(curDate);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			int Code = JsonUtil.getReturnCode(result);
			switch (Code) {
			// The connection-error code and any unlisted code leave both keys unchanged, so the
			// next request repeats the previous time.
			case URLCommonConfig.HTTP_RETURNCODE:
				break;
			case 0:
				// 在这里处理保存时间
				String time = getDate();
				DATAConfig cacheConfig = new DATAConfig(activity);
				cacheConfig.setMemberName("SaveCache", time);
				cacheConfig.setMemberName("isOpenAPP", time);
				break;
			}
		}
	}
}
