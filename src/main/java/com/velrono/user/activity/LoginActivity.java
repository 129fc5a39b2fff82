/*
 * Drives the sign-in screen. A name-and-password form posts both values as JSON to the login
 * endpoint in PostLoginTask, while the QQ, WeChat and Sina buttons run an OAuth flow through the
 * social SDK and then post only a third-party id to the same endpoint in OtherLoginTask. Both
 * tasks route the same way on code 0: they store the profile in DATAConfig and open
 * PicTypeActivity, MainFragentActivity or RegistStageActivity, and on the network code they offer
 * the wireless settings dialog. State passes through fields, not parameters: the click handler
 * fills usernameStr and passwordStr before PostLoginTask runs, and the open methods and OAuth
 * callbacks fill the thirdparty fields that the bind screen later receives. init must run after
 * setContentView because it looks up every view and wires every listener.
 */
package com.velrono.user.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.config.URLConfig;
import com.velrono.qrscan.main.frament.MainFragentActivity;
import com.velrono.utils.JsonTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the form views, the social login service and the values that both server tasks read back;
 * the inner AsyncTasks use these fields directly instead of carrying their own state.
 */
public class LoginActivity extends BaseActivity {

	EditText login_username, login_password;
	Button login_submit_btn;
	ImageButton mswitch_button;
	/**
	 * True while the password is masked, so the first tap of the eye button reveals the text.
	 */
	private boolean isHidden = true;
	TextView forgetpwd_txt, regist_btn;
	Intent intent;
	HttpConnection httpConnection;
	private String usernameStr, passwordStr;
	ImageButton top_left;
	/**
	 * Holds the last server return code and is overwritten by whichever task finishes last.
	 */
	private int resultcode;
	private BufferDialog dialog;
	private DATAConfig config;
	ImageView clean_user_id;
	RelativeLayout l_username;
	RelativeLayout l_pwd;

	ImageView xinlanglogin;
	ImageView qqlogin;
	ImageView weixinlogin;

	/**
	 * One social service instance, fetched by its descriptor string, holds the SSO handlers
	 * registered in init; onActivityResult consults it again to route OAuth results.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.login");
	private String wxuionId;
	/**
	 * Third-party identity collected across the OAuth callbacks; for WeChat this id is replaced by
	 * the unionid, and all of these fields go to BandingActivity when the server answers 1032.
	 */
	private String thirdparty_id;
	/**
	 * 1 for QQ, 2 for WeChat and 3 for Sina, set by the open methods before authorization starts.
	 */
	private int thirdparty_typeid;
	private String thirdparty_name;
	private String thirdparty_token;
	private long thirdparty_expireddate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		init();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void init() {
		// Handlers are registered here, before any login button is wired, because doOauthVerify
		// and onActivityResult look them up on the shared service.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		addWXPlatform();
		addQQQZonePlatform();
		// DATAConfig receives the user id, display name and avatar URL after a successful login.
		config = new DATAConfig(this);
		dialog = new BufferDialog(this, this.getResources().getString(
				R.string.dialog_text));
		httpConnection = new HttpConnection();
		l_username = (RelativeLayout) this.findViewById(R.id.l_username);
		l_pwd = (RelativeLayout) this.findViewById(R.id.l_pwd);
		regist_btn = (TextView) this.findViewById(R.id.regist_btn);
		login_username = (EditText) this.findViewById(R.id.login_username);
		login_password = (EditText) this.findViewById(R.id.login_password);
		login_submit_btn = (Button) this.findViewById(R.id.login_submit_btn);
		forgetpwd_txt = (TextView) this.findViewById(R.id.forgetpwd_txt);
		mswitch_button = (ImageButton) this.findViewById(R.id.mswitch_button);
		top_left = (ImageButton) this.findViewById(R.id.top_left);
		clean_user_id = (ImageView) this.findViewById(R.id.clean_user_id);
		xinlanglogin = (ImageView) this.findViewById(R.id.xinlanglogin);
		xinlanglogin.setOnClickListener(click);
		qqlogin = (ImageView) this.findViewById(R.id.qqlogin);
		qqlogin.setOnClickListener(click);
		weixinlogin = (ImageView) this.findViewById(R.id.weixinlogin);
		weixinlogin.setOnClickListener(click);
		clean_user_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login_username.setText("");
			}
		});
		top_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginActivity.this.finish();
			}
		});
		// Both focus listeners ignore hasFocus; each highlights its own frame and resets the
		// other, so the frame of whichever field's callback fires last stays highlighted.
		login_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			@SuppressLint("NewApi")
			public void onFocusChange(View v, boolean hasFocus) {
				l_username.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape1));
				l_pwd.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape));
			}
		});
		login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				l_pwd.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape1));
				l_username.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape));
			}
		});

		regist_btn.setOnClickListener(click);
		login_submit_btn.setOnClickListener(click);
		forgetpwd_txt.setOnClickListener(click);
		mswitch_button.setOnClickListener(click);
	}

	/**
	 * Builds a WeChat handler from appId and appSecret and adds it to the social SDK, so that
	 * openWx can authorize.
	 */
	private void addWXPlatform() {
		String appId = "WX_APP_ID_PLACEHOLDER";
		String appSecret = "WX_APP_SECRET_PLACEHOLDER";
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();
	}

	/**
	 * Does the same for QQ, setting the handler's target URL before the handler is added.
	 */
	private void addQQQZonePlatform() {
		String appId = "QQ_APP_ID_PLACEHOLDER";
		String appKey = "QQ_APP_KEY_PLACEHOLDER";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.setTargetUrl("http://www.umeng.com");
		qqSsoHandler.addToSocialSDK();
	}

	/**
	 * One listener serves every clickable view and dispatches on the view id; an id with no case
	 * does nothing.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.forgetpwd_txt:
				intent = new Intent();
				intent.setClass(LoginActivity.this, FindPasswdActivity.class);
				// Request code 10010 is matched in onActivityResult, which copies the returned
				// phone number into the username field.
				startActivityForResult(intent, 10010);
				break;
			case R.id.mswitch_button:

				if (isHidden) {
					// 如果选中，显示密码
					login_password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					mswitch_button.setBackground(getResources().getDrawable(
							R.drawable.img_cansee));
				} else {
					// 否则隐藏密码
					login_password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mswitch_button.setBackground(getResources().getDrawable(
							R.drawable.img_notsee));
				}
				// The flag is flipped after the branch, so it describes the state just applied:
				// false means the text is now visible.
				isHidden = !isHidden;
				login_password.postInvalidate();
				// 切换后将EditText光标置于末尾
				CharSequence charSequence = login_password.getText();
				// A selection can only be set on a Spannable; for an 8-character password the
				// cursor lands after the eighth character.
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
				break;
			case R.id.login_submit_btn:
				// Both values are trimmed before the checks, so "  abc123 " counts as six
				// characters and input made only of spaces is treated as empty.
				usernameStr = login_username.getText().toString().trim();
				passwordStr = login_password.getText().toString().trim();
				if (usernameStr == null || usernameStr.equals("")
						|| passwordStr == null || passwordStr.equals("")) {
					Toast.makeText(LoginActivity.this,
							R.string.donot_user_null, Toast.LENGTH_LONG)
							.show();
					return;
				}
				// For example, "abc12" has length 5 and gets the six-character toast with no
				// request sent, while "abc123" shows the buffer dialog and starts the task. The
				// dialog is shown here rather than in onPreExecute and is dismissed in
				// onPostExecute.
				if (passwordStr.length() >= 6) {
					dialog.show();
					// The argument is ignored; the task reads usernameStr and passwordStr from the
					// activity.
					new PostLoginTask().execute("");
				} else {
					Toast.makeText(LoginActivity.this, R.string.pwdladgesix_txt,
							Toast.LENGTH_LONG).show();
					return;
				}
				break;
			case R.id.regist_btn:
				intent = new Intent();
				intent.setClass(LoginActivity.this, PicTypeActivity.class);
				// Request code 10011 has no case in onActivityResult, so that result only goes
				// through the SSO handler lookup.
				startActivityForResult(intent, 10011);
				break;
			case R.id.xinlanglogin:
				openSina();
				break;
			case R.id.qqlogin:
				openQQ();
				break;
			case R.id.weixinlogin:
				openWx();
				break;
			}
		}
	};

	/**
	 * Each open method records the type id and name first, because the unbound-account branch
	 * reads these fields after the asynchronous OAuth round trip.
	 */
	private void openQQ() {
		thirdparty_typeid = 1;
		thirdparty_name = "qq";
		login(SHARE_MEDIA.QQ);
	}

	private void openWx() {
		thirdparty_typeid = 2;
		thirdparty_name = "weixin";
		login(SHARE_MEDIA.WEIXIN);
	}

	private void openSina() {
		thirdparty_typeid = 3;
		thirdparty_name = "sina";
		login(SHARE_MEDIA.SINA);
	}

	/**
	 * Starts OAuth for the given platform; on completion the listener reads uid, access_token and
	 * expires_in from the result bundle into the thirdparty fields.
	 */
	private void login(final SHARE_MEDIA platform) {
		mController.doOauthVerify(LoginActivity.this, platform,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权开始",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权失败", 
								Toast.LENGTH_SHORT).show();
						
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						thirdparty_id = value.getString("uid");
						thirdparty_token = value.getString("access_token");
						// expires_in is read with getLong, and Bundle returns 0 when that key is
						// missing or holds another type.
						thirdparty_expireddate = value.getLong("expires_in");
						// A non-empty uid triggers a profile fetch for every platform, but only
						// the WeChat branch in getUserInfo acts on the result.
						if (!TextUtils.isEmpty(thirdparty_id)) {
							getUserInfo(platform);
						} else {
							Toast.makeText(LoginActivity.this, "授权失败...",
									Toast.LENGTH_LONG).show();
						}
						// WeChat logs in with the unionid fetched in getUserInfo
						if (!platform.equals(SHARE_MEDIA.WEIXIN) && !TextUtils.isEmpty(thirdparty_id)) {
							// QQ and Sina send the OAuth uid itself as thirdparty_id, so the
							// server call starts right away.
							new OtherLoginTask().execute(thirdparty_id);
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权取消",
								Toast.LENGTH_SHORT).show();
						
					}
				});
	}

	/**
	 * Fetches the platform profile. For WeChat the unionid replaces thirdparty_id before
	 * OtherLoginTask starts, so the bind screen also receives the unionid. If info is null, no
	 * login request is sent.
	 */
	private void getUserInfo(final SHARE_MEDIA platform) {
		mController.getPlatformInfo(LoginActivity.this, platform,
				new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						if (info != null && platform.equals(SHARE_MEDIA.WEIXIN)) {
							wxuionId = (String) info.get("unionid");
							thirdparty_id = wxuionId;
							new OtherLoginTask().execute(wxuionId);
						}
					}

				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler registered for this request code must receive the result for the OAuth
		// listener to complete; this step runs before the activity's own request codes are
		// checked.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case 10010:
			// data is null when the password screen returns no result, and the username field is
			// then left unchanged.
			if (data != null) {
				String phonenumber = data.getStringExtra("phonenumber");
				login_username.setText(phonenumber);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only for a non-null, non-empty string; " " returns true because nothing is
	 * trimmed.
	 */
	public boolean checkisNull(String data) {
		if (data != null && !data.equals("")) {
			return true;
		}
		return false;
	}

	// -------------------------访问服务器的方法------------------------//

	// 登录
	class PostLoginTask extends AsyncTask<String, String, String> {
		public PostLoginTask() {
		}

		@Override
		protected String doInBackground(String... param) {
			String data = "";
			// The request body is a JSON object holding login_name and password.
			Map<String, String> myMap = new HashMap<String, String>();
			myMap.put("login_name", usernameStr);
			myMap.put("password", passwordStr);
			String parMap = JsonUtil.toJson(myMap);
			try {
				data = httpConnection.HttpPost(LoginActivity.this,
						URLCommonConfig.LOGINUSER_URL, parMap, "");
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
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
			// The dialog is dismissed first, so every branch below, including the error toasts,
			// leaves it closed.
			dialog.dismiss();
			resultcode = JsonTools.getReturnCode(result);// 获取返回码
			if (resultcode == 0) {
				String user_id = JsonTools.getReturnData(result, "user_id");
				String img_head_url = JsonTools.getReturnData(result,
						"img_head_url");
				String real_name = JsonTools.getReturnData(result, "real_name");
				// Profile values are saved before routing so the next screen can read them from
				// DATAConfig; login_phone stores the trimmed username typed on this screen.
				config.setMemberName("HEAD_IMAGE", img_head_url);
				config.setMemberName("UserName", real_name);
				config.setMemberName("login_phone", usernameStr);
				String user_type_id = JsonTools.getReturnData(result,
						"user_type_id");
				config.setUserId(user_id);
				String qrscan = JsonTools.getReturnData(result, "qrscan");
				// Routing order: a user type equal to SCAN_TYPE_ID opens PicTypeActivity with the
				// Logintag extra. Otherwise a qrscan object that has a section_id, or no qrscan at
				// all, opens MainFragentActivity and records the sign-in with MobclickAgent, and a
				// qrscan without a section_id opens RegistStageActivity.
				if (user_type_id.equals(URLConfig.SCAN_TYPE_ID)) {
					intent = new Intent();
					intent.setClass(LoginActivity.this, PicTypeActivity.class);
					intent.putExtra("Logintag", "Logintag");
					startActivity(intent);
					finish();
					return;
				}
				if (qrscan != null) {
					String section_id = JsonTools.getReturnData(qrscan,
							"section_id");
					if (section_id != null) {
						MobclickAgent.onProfileSignIn(user_id);
						intent = new Intent();
						intent.setClass(LoginActivity.this,
								MainFragentActivity.class);
						startActivity(intent);
						finish();
					} else {
						intent = new Intent();
						intent.setClass(LoginActivity.this,
								RegistStageActivity.class);
						// This branch does not call finish, so pressing back returns to the login
						// screen.
						startActivity(intent);
					}
				} else {
					MobclickAgent.onProfileSignIn(user_id);
					intent = new Intent();
					intent.setClass(LoginActivity.this,
							MainFragentActivity.class);
					startActivity(intent);
					finish();
				}
			} else if (resultcode == URLCommonConfig.HTTP_RETURNCODE) {// 网络不畅
				Toast.makeText(LoginActivity.this, "请打开网络!", Toast.LENGTH_LONG)
						.show();
				// The settings dialog appears only when there is no available active network;
				// otherwise only the toast is shown.
				if (!isConn(getApplicationContext())) {
					setNetworkMethod(LoginActivity.this);
				}
			} else {
				// Any other code reads msg from the nested responseStatus object and shows it as a
				// toast.
				String responseStatus = JsonTools.getReturnData(result,
						"responseStatus");
				String msg = JsonTools.getReturnData(responseStatus, "msg");
				Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Third-party login: posts only thirdparty_id to the same login URL as PostLoginTask, repeats
	 * its success routing and adds a branch for an unbound account.
	 */
	class OtherLoginTask extends AsyncTask<String, String, String> {
		public OtherLoginTask() {
		}

		@Override
		protected String doInBackground(String... param) {
			String data = "";
			Map<String, String> myMap = new HashMap<String, String>();
			// param[0] holds the QQ or Sina uid or the WeChat unionid, so execute must always be
			// given exactly one argument.
			myMap.put("thirdparty_id", param[0]);
			String parMap = JsonUtil.toJson(myMap);
			try {
				data = httpConnection.HttpPost(LoginActivity.this,
						URLCommonConfig.LOGINUSER_URL, parMap, "");
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Unlike PostLoginTask, this task shows the buffer dialog itself, because it is
			// started from SDK callbacks rather than from the click handler.
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			resultcode = JsonTools.getReturnCode(result);// 获取返回码
			if (resultcode == 0) {
				String user_id = JsonTools.getReturnData(result, "user_id");
				String img_head_url = JsonTools.getReturnData(result,
						"img_head_url");
				String real_name = JsonTools.getReturnData(result, "real_name");
				// login_phone is not written on this path, since no phone number was typed.
				config.setMemberName("HEAD_IMAGE", img_head_url);
				config.setMemberName("UserName", real_name);
				String user_type_id = JsonTools.getReturnData(result,
						"user_type_id");
				config.setUserId(user_id);
				String qrscan = JsonTools.getReturnData(result, "qrscan");
				if (user_type_id.equals(URLConfig.SCAN_TYPE_ID)) {
					intent = new Intent();
					intent.setClass(LoginActivity.this, PicTypeActivity.class);
					intent.putExtra("Logintag", "Logintag");
					startActivity(intent);
					finish();
					return;
				}
				if (qrscan != null) {
					String section_id = JsonTools.getReturnData(qrscan,
							"section_id");
					if (section_id != null) {
						MobclickAgent.onProfileSignIn(user_id);
						intent = new Intent();
						intent.setClass(LoginActivity.this,
								MainFragentActivity.class);
						startActivity(intent);
						finish();
					} else {
						intent = new Intent();
						intent.setClass(LoginActivity.this,
								RegistStageActivity.class);
						startActivity(intent);
					}
				} else {
					MobclickAgent.onProfileSignIn(user_id);
					intent = new Intent();
					intent.setClass(LoginActivity.this,
							MainFragentActivity.class);
					startActivity(intent);
					finish();
				}
			} else if (resultcode == URLCommonConfig.HTTP_RETURNCODE) {// 网络不畅
				Toast.makeText(LoginActivity.this, "请打开网络!", Toast.LENGTH_LONG)
						.show();
				if (!isConn(getApplicationContext())) {
					setNetworkMethod(LoginActivity.this);
				}
			} else if (resultcode == 1032) {
				// third-party account not yet bound to a user
				Intent intent = new Intent();
				// The token, expiry, type id, name and id gathered during OAuth go to
				// BandingActivity, and this screen closes.
				intent.setClass(LoginActivity.this, BandingActivity.class);
				intent.putExtra("thirdparty_token", thirdparty_token);
				intent.putExtra("thirdparty_expireddate", thirdparty_expireddate);
				intent.putExtra("thirdparty_typeid", thirdparty_typeid);
				intent.putExtra("thirdparty_name", thirdparty_name);
				intent.putExtra("thirdparty_id", thirdparty_id);
				startActivity(intent);
				finish();
			} else {
				String responseStatus = JsonTools.getReturnData(result,
						"responseStatus");
				String msg = JsonTools.getReturnData(responseStatus, "msg");
				Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	// -------------------------网络判断及设置--------------------

	// //////////网络判断是否连接
	public static boolean isConn(Context context) {
		// Starts as false, so a missing active network reads as disconnected.
		boolean bisConnFlag = false;
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conManager.getActiveNetworkInfo();
		if (network != null) {
			// Availability is taken from the active network only, fetched a second time here.
			bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
	    }
		return bisConnFlag;
	}

	// 转至手机网络设置

	public static void setNetworkMethod(final Context context) {
		// Needs an Activity context for the dialog to show; both tasks pass LoginActivity.this.
		new AlertDialog.Builder(context)
				.setTitle("网络设置提示")
				.setMessage("网络连接不可用,是否进行设置?")
				.setPositiveButton("设置",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = null;
								// Above API 10 the public ACTION_WIRELESS_SETTINGS action is used;
								// on API 10 and below the WirelessSettings component of the
								// settings app is addressed explicitly.
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
									intent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
								} else {
									intent = new Intent();
									ComponentName component = new ComponentName(
											"com.android.settings",
											"com.android.settings.WirelessSettings");
									intent.setComponent(component);
									intent.setAction(Intent.ACTION_VIEW);
								}
								context.startActivity(intent);
							}
						})
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancel only closes the dialog and schedules no retry.
								dialog.dismiss();
							}
						}).show();
	}
}
