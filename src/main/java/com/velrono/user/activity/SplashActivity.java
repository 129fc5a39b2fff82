/*
 * Startup screen that routes the user. On first launch (no "isFirstIn" value in DATAConfig) it
 * opens GuideActivity; otherwise it shows a progress indicator, starts MainTheard and goes
 * straight on to MainFragentActivity, finishing itself either way. It also holds PostTask and a
 * click listener. PostTask posts to the common-list URL, caches a good reply and records when that
 * sync happened. The listener belongs to the StartDialog that PostTask shows on failure, and it
 * either retries the sync or goes on to the main screen. The progress bar, its label, the dialog
 * and cacheConfig are fields shared by the activity, the task and the listener.
 */
package com.velrono.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class SplashActivity extends BaseActivity {
	private TextView hile_bar;
	private ProgressBar oahprogressbar;
	/**
	 * Preference store read by init and by the dialog's retry button; PostTask's background step
	 * also writes the cache through its settings.
	 */
	private DATAConfig cacheConfig;
	HttpConnection httpConnection;
	private StartDialog dialog;
	Intent intent;
	String isFirstIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		oahprogressbar = (ProgressBar) findViewById(R.id.oahprogressbar);
		hile_bar = (TextView) findViewById(R.id.hile_bar);
		init();
	}

	// 初始化
	private void init() {
		cacheConfig = new DATAConfig(this);
		isFirstIn = cacheConfig.getMemberName("isFirstIn");
		// 先判断是否首次登陆，不是则进入主页，是则进入引导页
		if (isFirstIn != null) {

			goHome();
		} else {

			goGuide();

		}

	}

	/**
	 * 跳转到引导页面
	 */
	private void goGuide() {
		startActivity(new Intent(this, GuideActivity.class));
		finish();
	}

	/**
	 * 跳转到主页面
	 */
	private void goHome() {
		oahprogressbar.setVisibility(View.VISIBLE);
		hile_bar.setVisibility(View.VISIBLE);
		// MainTheard is started with an empty argument and not awaited: toOtherActivity runs right
		// after, so the splash finishes while that task may still be working.
		new MainTheard(this).execute("");
		toOtherActivity();
	}

	/**
	 * 获取当前日期
	 * 
	 * @return
	 */
	private String getDate() {
		// Formats the current moment as "yyyy-MM-dd HH:mm:ss" in the default locale and time zone;
		// PostTask stores this string as the last sync time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return sdf.format(curDate);
	}

	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {

			dialog.dismiss();
			// The progress views are shown before the button is known, so even the no button shows
			// them briefly before the screen is left.
			oahprogressbar.setVisibility(View.VISIBLE);
			hile_bar.setVisibility(View.VISIBLE);
			switch (v.getId()) {
			case R.id.bu_yes:
				String time = "";
				// A retry sends the last sync time only when "isOpenAPP" has been stored;
				// otherwise time stays empty and PostTask asks for the full list with a "{}" body.
				if (cacheConfig.getMemberName("isOpenAPP") != null) {
					time = cacheConfig.getMemberName("SaveCache");
				}
				new PostTask(SplashActivity.this).execute(time);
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
	 * 跳转到下一个Activity
	 */
	public void toOtherActivity() {
		intent = new Intent();
		intent.setClass(this, MainFragentActivity.class);
		startActivity(intent);
		finish();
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
			// An empty param[0] keeps the body as "{}"; otherwise the body is a JSON object
			// holding last_modify_time set to that string.
			if (param[0].length() > 0) {
				myMap.put("last_modify_time", param[0]);
				parMap = JsonUtil.toJson(myMap);
			}
			HttpConnection httpConnection = new HttpConnection();
			String data = httpConnection.taskPost1(activity,
					URLCommonConfig.GETCOMMONLIST_URL, parMap);
			// The cache is written here on the worker thread, only for a non-null reply whose
			// return code is 0, before onPostExecute sees the same string.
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

				// HTTP_RETURNCODE is checked first and shows a connection dialog whose two buttons
				// both just finish the activity, without retrying.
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
					// Both SaveCache and isOpenAPP get the same timestamp, and a later retry reads
					// SaveCache as last_modify_time once isOpenAPP exists; a new DATAConfig on the
					// task's activity is used here rather than the field.
					String time = getDate();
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
					dialog = new StartDialog(SplashActivity.this, click);
					dialog.show();
				}
			} else {
				// 返回为空，出现错误
				oahprogressbar.setVisibility(View.GONE);
				// A null reply takes the same path as an unrecognised return code.
				hile_bar.setVisibility(View.GONE);
				// 如果缓存与服务器端交互出现异常情况，不保存，提示
				dialog = new StartDialog(SplashActivity.this, click);
				dialog.show();
			}
		}
	}
}
