/*
 * Shows one resource page in a WebView and lets the user mark it as a favourite or unmark it.
 * onCreate gets the address from getPageUrl, which subclasses override, and reads the resource id
 * from its rscId query parameter. It sets the starting favourite state from the collectid extra,
 * then loads the page. Each tap on the favourite area flips the icon and isadddel at once and
 * sends the earlier value to the server through AddDataTask.
 */
package com.velrono.tools.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.config.URLConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源页面：WebView 打开 URL，可收藏（收藏方式同 QuestionActivity，资源ID取 URL 的 rscId）
 */
public class WebActivity extends BaseActivity {
	private ImageButton top_left;
	private WebView web_view;
	private LinearLayout collection_lin;
	private ImageView collection_imgview;
	/**
	 * isadddel "0"：下次点击收藏，"2"：下次点击取消收藏
	 */
	private String userId, resource_id, isadddel = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// getPageUrl runs here, inside the subclass's super.onCreate, so overrides should depend
		// only on the intent.
		String URL = getPageUrl();
		// resource_id is null when the address has no rscId parameter.
		resource_id = Uri.parse(URL).getQueryParameter("rscId");
		initView();
		// Only an extra equal to "0" leaves the page unmarked. Any other value, including a
		// missing extra, shows it as already collected.
		if (!"0".equals(getIntent().getStringExtra("collectid"))) {
			collection_imgview.setBackgroundResource(R.drawable.collection_in_checked);
			isadddel = "2";
		}
		web_view.loadUrl(URL);
	}

	/**
	 * 要打开的页面地址
	 */
	protected String getPageUrl() {
		return getIntent().getStringExtra("URL");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		super.initView();
		userId = new DATAConfig(this).getMemberName("userId");
		top_left = (ImageButton) findViewById(R.id.top_left);
		top_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		web_view = (WebView) findViewById(R.id.web_view);
		web_view.getSettings().setJavaScriptEnabled(true);
		web_view.setWebViewClient(new WebViewClient());
		web_view.setWebChromeClient(new WebChromeClient());
		collection_imgview = (ImageView) findViewById(R.id.collection_imgview);
		collection_lin = (LinearLayout) findViewById(R.id.collection_lin);
		collection_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a stored user id, the tap only shows a sign-in prompt and changes
				// nothing.
				if (userId != null) {
					// The params hold the state from before the flip, so "0" sends an add and "2"
					// sends a delete, while the icon already shows the new state.
					String[] params = { userId, resource_id, isadddel };
					if (isadddel.equals("0")) {
						collection_imgview.setBackgroundResource(R.drawable.collection_in_checked);
						isadddel = "2";
					} else {
						collection_imgview.setBackgroundResource(R.drawable.collection_in);
						isadddel = "0";
					}
					new AddDataTask(WebActivity.this).execute(params);
				} else {
					Toast.makeText(WebActivity.this, "请先登录!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		web_view.destroy();
	}

	/*
	 * 添加资源收藏信息或删除资源收藏信息
	 */
	class AddDataTask extends AsyncTask<String, String, String> {
		Activity activity;

		public AddDataTask(Activity context) {
			activity = context;
		}

		@Override
		protected String doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userId", params[0]);
			map.put("objectId", params[1]);// 资源id
			map.put("isadddel", params[2]);// isadddel为0时新增 为2时删除
			map.put("collect_type_id", URLConfig.COLLECT_TYPE1_ID);
			HttpConnection http = new HttpConnection();
			return http.taskPost1(activity, URLConfig.ADDELCOLLECT, JsonUtil.toJson(map), params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// optInt reads a missing resultcode as 0, so only an explicit non-zero code
					// shows the failure toast and resets the icon to unchecked.
					if (new JSONObject(result).optInt("resultcode") != 0) {
						Toast.makeText(activity, R.string.addcoll_feated, Toast.LENGTH_LONG).show();
						collection_imgview.setBackgroundResource(R.drawable.collection_in);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
