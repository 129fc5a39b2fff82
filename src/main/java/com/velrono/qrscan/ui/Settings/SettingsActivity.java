/*
 * The update entry on this settings screen sends a version check to the server on a background
 * AsyncTask. The request carries fixed app and device ids and the installed versionName. If the
 * app has been opened before, it also sends the stored cache time. The reply either reports that
 * the version is current, or stores the download URL in URLConfig and offers a dialog that starts
 * the download through MainFragentActivity.
 */
package com.velrono.qrscan.ui.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.config.URLConfig;
import com.velrono.qrscan.main.frament.MainFragentActivity;
import com.velrono.qrscan.ui.Settings.base.Version;
import com.velrono.utils.JsonTools;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 设置：检查更新
 */
public class SettingsActivity extends BaseActivity {
	private ImageButton top_left;
	private TextView settings_update;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		top_left = (ImageButton) findViewById(R.id.top_left);
		top_left.setOnClickListener(click);
		settings_update = (TextView) findViewById(R.id.settings_update);
		settings_update.setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left:
				finish();
				break;
			case R.id.settings_update:
				new UpdateTask().execute();
				break;
			}
		}
	};

	/**
	 * Returns the installed versionName, or an empty string if the package lookup throws.
	 */
	public String getVersion() {
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/** 与主界面相同的版本检查请求 */
	class UpdateTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			DATAConfig config = new DATAConfig(SettingsActivity.this);
			String time = "";
			// last_modify_time stays empty until local storage holds the isOpenAPP marker. After
			// that, the SaveCache value is sent.
			if (config.getMemberName("isOpenAPP") != null) {
				time = config.getMemberName("SaveCache");
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("app_type_id", "141001");
			map.put("app_device_id", "142002");
			map.put("version", getVersion());
			map.put("last_modify_time", time);
			String userId = config.getMemberName("userId");
			// A missing user id is sent as an empty string, so a signed-out check still goes out.
			if (userId == null) {
				userId = "";
			}
			return new HttpConnection().taskPost1(SettingsActivity.this, URLConfig.Update_SOME_URL, JsonTools.toJson(map), userId);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			switch (JsonUtil.getReturnCode(result)) {
			case 0:
			// Codes 0 and 1012 are both treated as a valid reply and parsed from app_version_info.
			case 1012:
				Version v = new Gson().fromJson(JsonUtil.getReturnData(result, "app_version_info"), Version.class);
				if (v.is_latest_version) {
					Toast.makeText(SettingsActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				} else {
					// The URL is kept in a static field so the dialog's download button, which
					// runs later, can read it.
					URLConfig.APP_UPDATE_URL = v.update_url;
					update();
				}
				break;
			// Only the connection-failure code shows a message; any other return code leaves the
			// screen silent.
			case URLConfig.HTTP_RETURNCODE:
				Toast.makeText(SettingsActivity.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	private void update() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本更新");
		builer.setMessage("目前有最新版本,是否更新！");
		builer.setPositiveButton(" 是 ", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download id returned here is kept statically in URLConfig.downloadID.
				URLConfig.downloadID = MainFragentActivity.DownloadUdate(SettingsActivity.this, URLConfig.APP_UPDATE_URL,
						URLConfig.COMM_Download_Path, URLConfig.COMM_Download_NAME);
			}
		});
		builer.setNegativeButton(" 否 ", null);
		builer.create().show();
	}
}
