/*
 * Sends one feedback entry in the background with AsyncTask. The constructor stores the activity
 * and the two feedback strings; doInBackground reads the stored user id, builds a JSON body and
 * posts it. onPostExecute then parses the reply on the UI thread.
 */
package com.velrono.utils;

import android.app.Activity;
import android.os.AsyncTask;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.utils.JsonUtil;

import com.velrono.qrscan.config.DATAConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackTheard extends AsyncTask<String, String, String> {
	String resourcesId,feedbackcontent;
	Activity activity;
	public FeedBackTheard(Activity activity, String resourcesId, String feedbackcontent) {
		this.activity = activity;
		this.resourcesId=resourcesId;
		this.feedbackcontent=feedbackcontent;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		// The user id comes from DATAConfig storage at send time, not from the constructor, and is
		// also passed to taskPost1 along with the body.
		String userId = new DATAConfig(activity).getMemberName("userId");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);   
        map.put("resourcesId", resourcesId);   
        map.put("feedbackcontent", feedbackcontent);
        // The map gives the body three keys: userId, resourcesId and feedbackcontent.
        String parMap =JsonUtil.toJson(map);
		return new HttpConnection().taskPost1(activity, URLCommonConfig.ADD_FEEDBACK_URL, parMap,userId);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// A null reply skips parsing, and malformed JSON is caught and its stack trace
			// printed, so no reply ends the task with an exception.
			if(result!=null){
				JSONObject jsonObject = new JSONObject(result);
				int resultcode = jsonObject.optInt("resultcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
