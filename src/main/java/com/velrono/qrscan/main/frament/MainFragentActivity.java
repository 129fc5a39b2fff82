/*
 * Runs the main screen behind a left sliding menu and checks for an app update when the screen is
 * created. onCreate sets up the menu, registers the activity, then calls initView (top bar, search
 * box, scan button, update task) before LeftViewfInit (menu header and menu list). Login state is
 * a non-null "userId" in DATAConfig; it decides whether the header shows the user's name and
 * avatar or a login button, and onRestart checks it again. UpdateTask posts the app version to the
 * server and may open a forced or optional update dialog, which downloads through DownloadManager.
 */
package com.velrono.qrscan.main.frament;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseSlidingFragmentActivity;
import velrono.com.interfaceimpl.HNAppManager;
import velrono.com.slidingmenu.SlidingMenu;
import velrono.com.utils.CommonUtil;
import velrono.com.utils.JsonUtil;

import com.velrono.R;
import com.velrono.collect.activity.CollectActivity;
import com.velrono.mipca.MipcaActivityCapture;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.config.URLConfig;
import com.velrono.collect.adapter.GridAdapter;
import com.velrono.collect.base.GridBase;
import com.velrono.qrscan.ui.Settings.SettingsActivity;
import com.velrono.qrscan.ui.Settings.base.Version;
import com.velrono.qrscan.ui.about.AboutActivity;
import com.velrono.qrscan.ui.qrcode.ScanRecordActivity;
import com.velrono.qrscan.utils.ImageLoaderOptions;
import com.velrono.user.activity.LoginActivity;
import com.velrono.user.activity.UserDetailsAcitvity;
import com.velrono.utils.JsonTools;
import com.renrevex.androidlib.RenreVexLibMainActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class MainFragentActivity extends BaseSlidingFragmentActivity implements AdapterView.OnItemClickListener {
	boolean is = true;
	private ImageView home_botton_view_bg;
	private ImageView sousou_bu;
	private ImageView View_GONE;
	private ImageView View_GONE2;
	private ImageView home_show_Menus;
	private LinearLayout ll_home_search;
	private RelativeLayout home_top_view;
	/** 导学号 */
	private EditText et_home_imput;
	/**
	 * Shared Intent field: initView stores the launching intent here, and the scan button branch
	 * of the click handler overwrites it.
	 */
	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run before LeftViewfInit: the menu open/close listeners installed there
		// toggle View_GONE and View_GONE2, which initView looks up.
		super.onCreate(savedInstanceState);
		initSlidingMenu(R.layout.menu_left_view);
		// Registered with HNAppManager, whose finishAllActivity the exit dialog calls.
		HNAppManager.getAppManager().addActivity(this);
		setContentView(R.layout.main_fragem_layout);
		initView();
		LeftViewfInit();
	}

	private ImageView sys_user_image;
	private RelativeLayout headLayout;
	private TextView sys_user_name;
	private Button login_bu;

	/**
	 * Wires the menu header and the menu list. A logged-in user gets name and avatar; otherwise
	 * the login button and a default head image.
	 */
	private void LeftViewfInit() {
		sys_user_image = (ImageView) findViewById(R.id.sys_user_image);
		sys_user_name = (TextView) findViewById(R.id.sys_user_name);
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		headLayout.setOnClickListener(click);
		login_bu = (Button) findViewById(R.id.login_bu);
		login_bu.setOnClickListener(click);
		DATAConfig config = new DATAConfig(this);
		config.getMemberName("userId");
		if (config.getMemberName("userId") != null) {
			// INVISIBLE keeps the button's layout space, while GONE on the name removes it
			// entirely.
			login_bu.setVisibility(View.INVISIBLE);
			sys_user_name.setVisibility(View.VISIBLE);
			sys_user_name.setText(config.getMemberName("UserName"));
			ImageLoader.getInstance().displayImage(config.getMemberName("HEAD_IMAGE"), sys_user_image,
					ImageLoaderOptions.optionsRounded(R.drawable.head));
		} else {
			sys_user_name.setVisibility(View.GONE);
			login_bu.setVisibility(View.VISIBLE);
			sys_user_image.setBackgroundResource(R.drawable.head);
		}
		// Menu rows come from getListViewData, and onItemClick maps positions 0 to 3 in that same
		// order.
		mListMore = (ListView) findViewById(R.id.listMore);
		adapter = new GridAdapter(this, getListViewData());
		mListMore.setAdapter(adapter);
		mListMore.setOnItemClickListener(this);
		// The two overlay images are visible only while the menu is open; onPause also hides them.
		sm.setOnOpenListener(new SlidingMenu.OnOpenListener() {

			@Override
			public void onOpen() {
				View_GONE.setVisibility(View.VISIBLE);
				View_GONE2.setVisibility(View.VISIBLE);
			}
		});
		sm.setOnCloseListener(new SlidingMenu.OnCloseListener() {

			@Override
			public void onClose() {
				View_GONE.setVisibility(View.GONE);
				View_GONE2.setVisibility(View.GONE);
			}
		});
	}

	private Button exit_bu;
	private ListView mListMore;
	private GridAdapter adapter;

	/**
	 * Looks up the home screen views, stores the config field that UpdateTask.onPostExecute later
	 * uses to cache the response, and starts the update check.
	 */
	@Override
	public void initView() {
		super.initView();
		config = new DATAConfig(this);
		config.getMemberName("city");
		View_GONE = (ImageView) findViewById(R.id.View_GONE);
		View_GONE2 = (ImageView) findViewById(R.id.View_GONE2);
		sousou_bu = (ImageView) findViewById(R.id.sousou_bu);
		home_botton_view_bg = (ImageView) findViewById(R.id.home_botton_view_bg);
		home_top_view = (RelativeLayout) findViewById(R.id.home_top_view);
		et_home_imput = (EditText) findViewById(R.id.et_home_imput);
		ll_home_search = (LinearLayout) findViewById(R.id.ll_home_search);
		sousou_bu.setOnClickListener(click);
		ll_home_search.setOnClickListener(click);
		home_show_Menus = (ImageView) findViewById(R.id.home_show_Menus);
		home_show_Menus.setOnClickListener(click);
		intent = getIntent();
		intent.getIntExtra("mainActivity", 0);
		// A new check starts each time the activity is created; versionChecked limits the dialog
		// to one per instance.
		new UpdateTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Animations.onAnimationEnd sets an animated view GONE, so these views are made visible again
	 * on return. The header is rebuilt from the stored userId so it follows any login change made
	 * while the activity was stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		home_botton_view_bg.setVisibility(View.VISIBLE);
		home_top_view.setVisibility(View.VISIBLE);
		sousou_bu.setVisibility(View.VISIBLE);
		DATAConfig config = new DATAConfig(this);
		config.getMemberName("userId");
		if (config.getMemberName("userId") != null) {
			ImageLoader.getInstance().displayImage(config.getMemberName("HEAD_IMAGE"), sys_user_image,
					ImageLoaderOptions.optionsRounded(R.drawable.head));
			sys_user_name.setText(config.getMemberName("UserName"));
			login_bu.setVisibility(View.INVISIBLE);
			sys_user_name.setVisibility(View.VISIBLE);
		} else {
			ImageLoader.getInstance().displayImage("", sys_user_image, ImageLoaderOptions.optionsRounded(R.drawable.head));
			sys_user_name.setText("");
			sys_user_name.setVisibility(View.GONE);
			login_bu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One listener shared by the menu button, scan button, search area, menu header and login
	 * button, dispatched by view id.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.home_show_Menus:
				showMenu();
				break;
			case R.id.sousou_bu:
				intent = new Intent(MainFragentActivity.this, MipcaActivityCapture.class);
				startActivity(intent);
				break;
			case R.id.ll_home_search:
				// Input is trimmed, so whitespace-only text such as "  " becomes empty and shows
				// the hint toast instead of opening the lookup screen.
				String input = et_home_imput.getText().toString().trim();
				if (!TextUtils.isEmpty(input)) {
					intent = new Intent();
					intent.putExtra("RenreVexLib-KEY_DXH_INPUT_VALUE", input);
					intent.setClass(MainFragentActivity.this, RenreVexLibMainActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(MainFragentActivity.this, "请输入导学号...", Toast.LENGTH_SHORT).show();
				}
				break;
			// Header tap opens user details when logged in, or login otherwise; both branches also
			// toggle the menu closed.
			case R.id.headLayout:
				DATAConfig config = new DATAConfig(MainFragentActivity.this);
				config.getMemberName("userId");
				if (config.getMemberName("userId") != null) {
					Intent intent = new Intent(MainFragentActivity.this, UserDetailsAcitvity.class);
					startActivity(intent);
					sm.toggle();
				} else {
					Intent intent = new Intent(MainFragentActivity.this, LoginActivity.class);
					startActivity(intent);
					sm.toggle();
				}
				break;
			case R.id.login_bu:
				Intent intent = new Intent(MainFragentActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Position 0 (scan log) and position 1 (collect) require login and show a toast otherwise; 2
	 * and 3 open without a check. The menu is toggled after every tap, including when only the
	 * toast was shown.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DATAConfig config = new DATAConfig(this);
		config.getMemberName("userId");
		switch (position) {
		case 0:
			if (config.getMemberName("userId") != null) {
				Intent intent = new Intent(this, ScanRecordActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.nologin_toast_show, Toast.LENGTH_LONG).show();
			}

			break;
		case 1:
			if (config.getMemberName("userId") != null) {
				Intent intent = new Intent(this, CollectActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.nologin_toast_show, Toast.LENGTH_LONG).show();
			}

			break;
		case 2:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case 3:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}

		sm.toggle();
	}

	/**
	 * Back opens a confirm dialog. Confirming reports the process end to MobclickAgent, finishes
	 * every activity registered with HNAppManager, then ends the process; cancel just dismisses.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builer = new AlertDialog.Builder(this);
			builer.setTitle(R.string.hint_system_prompt);
			builer.setMessage(R.string.hint_system_exit2);
			builer.setPositiveButton(R.string.hint_system_determine, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					MobclickAgent.onKillProcess(MainFragentActivity.this);
					HNAppManager.getAppManager().finishAllActivity();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			builer.setNegativeButton(R.string.hint_system_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builer.create().show();
		}
		return false;
	}

	/**
	 * List order defines the positions used by onItemClick: scan log, collect, settings, about.
	 */
	private ArrayList<GridBase> getListViewData() {
		ArrayList<GridBase> list = new ArrayList<GridBase>();
		GridBase data1 = new GridBase();
		data1.name = R.string.home_title_Scan_log;
		data1.image = R.drawable.menu_list_qrcode_selector;

		GridBase data2 = new GridBase();
		data2.name = R.string.home_title_collect;
		data2.image = R.drawable.menu_list_collect_selector;
		GridBase data3 = new GridBase();
		data3.name = R.string.home_title_Settings;
		data3.image = R.drawable.menu_list_settions_selector;
		GridBase data6 = new GridBase();
		data6.name = R.string.home_title_about;
		data6.image = R.drawable.menu_list_about_selector;
		list.add(data1);
		list.add(data2);
		list.add(data3);
		list.add(data6);
		return list;
	}

	/**
	 * Moves the view vertically from "from" to "to" pixels with an overshoot, after a 500 ms delay
	 * and over 500 ms, so it ends about one second after the call. For example, slideview(0, 300,
	 * v) drops v by 300 px, then Animations hides it.
	 */
	public void slideview(float from, float to, View view) {
		TranslateAnimation animation = new TranslateAnimation(0, 0, from, to);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(500);
		animation.setStartOffset(500);
		animation.setAnimationListener(new Animations(view));
		view.startAnimation(animation);
	}

	class Animations implements Animation.AnimationListener {
		View view;

		Animations(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		/**
		 * Every animated view ends GONE; only home_botton_view_bg also opens the scanner.
		 * onRestart makes it visible again.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			view.setVisibility(View.GONE);
			if (view.getId() == R.id.home_botton_view_bg) {
				Intent intent = new Intent(MainFragentActivity.this, MipcaActivityCapture.class);
				startActivity(intent);
			}
		}
	}

	DATAConfig config;

	/**
	 * Returns the installed versionName, or "" when the package lookup throws; UpdateTask sends it
	 * as "version".
	 */
	public String getVersion() {
		String version = "";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Set by the first successful response so the update dialog appears at most once per activity
	 * instance.
	 */
	private boolean versionChecked = false;
	private boolean isOpent = false;
	/**
	 * Background POST of the version check; the result is handled on the UI thread in
	 * onPostExecute.
	 */
	class UpdateTask extends AsyncTask<String, String, String> {
		Activity activity;

		public UpdateTask(Activity activity) {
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
			// last_modify_time is only sent once "isOpenAPP" has been stored, which MainTheard
			// does together with "SaveCache" after a successful fetch; otherwise it is sent empty.
			if (cacheConfig.getMemberName("isOpenAPP") != null) {
				time = cacheConfig.getMemberName("SaveCache");
			}
			HttpConnection http = new HttpConnection();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("app_type_id", "141001");
			map.put("app_device_id", "142002");
			map.put("version", getVersion());
			map.put("last_modify_time", time);
			DATAConfig config = new DATAConfig(MainFragentActivity.this);
			String userId = config.getMemberName("userId");
			// A missing login is sent as an empty user id, never null.
			if (userId == null) {
				userId = "";
			}
			return http.taskPost1(activity, URLConfig.Update_SOME_URL, JsonTools.toJson(map), userId);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result is ignored with no message.
			if (result != null) {
				int returnCode = JsonUtil.getReturnCode(result);
				switch (returnCode) {
				case 0:
				// Codes 0 and 1012 are both handled as a response carrying app_version_info.
				case 1012: 
					String vStr = JsonTools.getReturnData(result, "app_version_info");
					Version v = new Gson().fromJson(vStr, Version.class);
					if (!versionChecked) {
						versionChecked = true;
						// Latest version: nothing is shown. Forced update: a dialog that cannot be
						// cancelled. Otherwise: a yes/no dialog. Either way update_url is first
						// stored in the static URLConfig.APP_UPDATE_URL, which the dialog buttons
						// read later, and no dialog opens when it is null.
						if (!v.is_latest_version) {
							if (v.is_force_update) {
								URLConfig.APP_UPDATE_URL = v.update_url;
								// 强制更新
								if (URLConfig.APP_UPDATE_URL != null) {
									showCustomDia(v.version);
								}
							} else {
								// 普通更新
								URLConfig.APP_UPDATE_URL = v.update_url;
								if (URLConfig.APP_UPDATE_URL != null) {
									update(v.version);

								}
							}
						}
					}
					// The response is cached for both codes, even when the version was already
					// checked; this relies on the config field assigned in initView.
					CommonUtil.SaveCache(result, config.getSettings());
					break;
				// The connection-error code shows a toast; any other code is ignored.
				case URLConfig.HTTP_RETURNCODE:
					Toast.makeText(MainFragentActivity.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
					break;
				}
			}
		}

	}

	/**
	 * Forced-update dialog: setCancelable(false) stops Back and outside taps from dismissing it,
	 * and its only button starts the download.
	 */
	private void showCustomDia(String version) {
		AlertDialog.Builder customDia = new AlertDialog.Builder(this);
		LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
		customDia.setTitle("版本更新");
		customDia.setMessage("目前有最新版本,是否更新！");
		customDia.setCancelable(false);
		customDia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The DownloadManager id is kept in the static URLConfig.downloadID.
				URLConfig.downloadID = DownloadUdate(MainFragentActivity.this, URLConfig.APP_UPDATE_URL, URLConfig.COMM_Download_Path,
						URLConfig.COMM_Download_NAME);
			}
		});
		customDia.create().show();
	}

	/**
	 * Optional-update dialog; "no" only dismisses it.
	 */
	private void update(String version) {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本更新");
		builer.setMessage("目前有最新版本,是否更新！");
		builer.setPositiveButton(" 是 ", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				URLConfig.downloadID = DownloadUdate(MainFragentActivity.this, URLConfig.APP_UPDATE_URL, URLConfig.COMM_Download_Path,
						URLConfig.COMM_Download_NAME);
			}
		});
		builer.setNegativeButton(" 否 ", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builer.create().show();
	}

	/**
	 * Static, so any Activity can start a download with it. It queues the APK with the system
	 * DownloadManager under the public Downloads directory and returns the id from enqueue. For
	 * example, downloadPath "apk" and name "a.apk" give Downloads/apk/a.apk. The download shows a
	 * notification and appears in the Downloads UI.
	 */
	public static long DownloadUdate(Activity activity, String url, String downloadPath, String downloadNanme) {
		DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// Android 10 起只能下载到标准公共目录：放在 Download 目录下的 downloadPath 里
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadPath + "/" + downloadNanme);
		request.setTitle("贝壳扫扫APP");
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		return downloadManager.enqueue(request);
	}

	/**
	 * Hides the menu overlays when the screen is left, independent of the menu's close listener.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		View_GONE.setVisibility(View.GONE);
		View_GONE2.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
