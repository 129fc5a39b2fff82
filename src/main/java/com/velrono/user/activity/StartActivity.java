/*
 * Launch screen that, as soon as it is created, starts MainTheard and at once opens
 * MainFragentActivity, finishing itself. It also carries the same sync machinery as the splash
 * screen. PostTask posts to the common-list URL, saves a good reply into the cache and stamps the
 * sync time; on an error it shows a StartDialog. That dialog's click listener either retries or
 * moves on to the main screen. The progress bar, its label, the dialog and cacheConfig are fields
 * shared between the activity, the task and the listener.
 */
package com.velrono.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.CommonUtil;
import velrono.com.utils.JsonUtil;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.main.frament.MainFragentActivity;
import com.velrono.qrscan.main.frament.MainTheard;
import com.velrono.qrscan.view.StartDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class StartActivity extends BaseActivity {
	View view;
	DATAConfig cacheConfig;
	private Handler mHandler = new Handler();
	private ProgressBar oahprogressbar;
	private StartDialog dialog;
	private TextView hile_bar;
	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into a View kept in a field, so the progress bar and label are
		// looked up on that view rather than on the activity.
		view = View.inflate(this, R.layout.activity_start, null);
		setContentView(view);
		oahprogressbar = (ProgressBar) view.findViewById(R.id.oahprogressbar);
		hile_bar = (TextView) view.findViewById(R.id.hile_bar);
		init();

	}

	public void init() {

		// toOtherActivity follows at once, so MainTheard is not waited on and this activity
		// finishes while it may still run.
		new MainTheard(this).execute("");
		toOtherActivity();
	}

	public void toOtherActivity() {
		intent = new Intent();
		intent.setClass(this, MainFragentActivity.class);
		startActivity(intent);
		finish();

	}

	/**
	 * 获取当前日期
	 * 
	 * @return
	 */
	private String getDate() {
		// Timestamp in "yyyy-MM-dd HH:mm:ss" form, default locale and time zone, saved as the last
		// sync time after a successful post.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return sdf.format(curDate);
	}

	// 异步

	class PostTask extends AsyncTask<String, String, String> {
		Activity activity;

		public PostTask(Activity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... param) {

			String parMap = "{}";
			HashMap<String, String> myMap = new HashMap<String, String>();
			// An empty first argument sends "{}"; a non-empty one sends a JSON object holding
			// last_modify_time, built with JsonUtil.
			if (param[0].length() > 0) {
				myMap.put("last_modify_time", param[0]);
				parMap = JsonUtil.toJson(myMap);
			}
			HttpConnection httpConnection = new HttpConnection();
			String data = httpConnection.taskPost1(activity,
					URLCommonConfig.GETCOMMONLIST_URL, parMap);
			// Only a non-null reply with return code 0 is written to the cache, on the worker
			// thread, before onPostExecute runs.
			if (data != null) {
				int Code = JsonUtil.getReturnCode(data);
				if (Code == 0) {
					CommonUtil.SaveCache(data, cacheConfig.getSettings());
				}
			}
			return data;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (result != null) {
				int Code = JsonUtil.getReturnCode(result);

				// Connection-failure code: a dialog whose confirm and cancel buttons both finish
				// the activity.
				if (Code == URLCommonConfig.HTTP_RETURNCODE) {
					oahprogressbar.setVisibility(View.GONE);
					hile_bar.setVisibility(View.GONE);
					AlertDialog.Builder builer = new AlertDialog.Builder(
							activity);
					builer.setTitle(R.string.open_internet);
					builer.setMessage(R.string.HTTP_CONNECTION);
					builer.setPositiveButton(
							R.string.hint_system_determine,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									finish();

								}
							});
					builer.setNegativeButton(
							R.string.hint_system_cancel,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									finish();

								}
							});
					builer.create().show();

				} else if (Code == 0) {
					String time = getDate();
					// A new DATAConfig on the task's activity stores the same time under SaveCache
					// and isOpenAPP; a later retry sends SaveCache as last_modify_time.
					DATAConfig cacheConfig = new DATAConfig(activity);
					cacheConfig.setMemberName("SaveCache", time);
					cacheConfig.setMemberName("isOpenAPP", time);
					toOtherActivity();
					oahprogressbar.setVisibility(View.GONE);
					hile_bar.setVisibility(View.GONE);

				} else {
					oahprogressbar.setVisibility(View.GONE);
					hile_bar.setVisibility(View.GONE);
					// 如果缓存与服务器端交互出现异常情况，不保存，提示
					dialog = new StartDialog(StartActivity.this, click);
					dialog.show();
				}
			} else {
				// 返回为空，出现错误
				oahprogressbar.setVisibility(View.GONE);
				hile_bar.setVisibility(View.GONE);
				// 如果缓存与服务器端交互出现异常情况，不保存，提示
				dialog = new StartDialog(StartActivity.this, click);
				dialog.show();
			}
		}
	}

	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {

			dialog.dismiss();
			// Progress views are shown before the button is checked, so they appear for the no
			// button too.
			oahprogressbar.setVisibility(View.VISIBLE);
			hile_bar.setVisibility(View.VISIBLE);
			switch (v.getId()) {
			case R.id.bu_yes:
				String time = "";
				// The saved sync time is sent only when isOpenAPP is present; otherwise time is
				// empty and a full "{}" request is made.
				if (cacheConfig.getMemberName("isOpenAPP") != null) {
					time = cacheConfig.getMemberName("SaveCache");
				}
				new PostTask(StartActivity.this).execute(time);
				break;
			case R.id.bu_no:
				dialog.dismiss();
				toOtherActivity();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true only for a non-null string that is not empty; whitespace-only text counts as
	 * present.
	 */
	public boolean checkisNull(String str) {
		if (str != null && !str.equals("")) {
			return true;

		} else {
			return false;
		}
	}
}
