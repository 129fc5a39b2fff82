/*
 * Links a third-party account to an existing account. The third-party details arrive as intent
 * extras in init, and the user types a login name and password; the submit click checks them and
 * starts LoginTask. LoginTask posts the credentials as JSON off the UI thread and, on a zero
 * return code, hands the returned user_id to BindingTask, which posts it together with the stored
 * third-party fields. A zero code from the binding opens MainFragentActivity and closes this
 * screen, while other codes show the server's message in a toast. The shared BufferDialog is shown
 * before the login request and dismissed in each task's onPostExecute.
 */
package com.velrono.user.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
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
import com.velrono.qrscan.main.frament.MainFragentActivity;
import com.velrono.utils.JsonTools;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class BandingActivity extends BaseActivity {
	EditText login_password;
	EditText login_username;
	RelativeLayout l_pwd;
	RelativeLayout l_username;
	ImageView clean_user_id;
	Intent intent;
	private BufferDialog dialog;
	Button login_submit_btn;
	ImageButton mswitch_button;
	Button top_left;
	HttpConnection httpConnection;
	/**
	 * Trimmed credentials captured on the UI thread at submit time and read later by LoginTask on
	 * its background thread.
	 */
	private String passwordStr, usernameStr;
	/**
	 * Holds the login response code; BindingTask uses its own local code instead of this field.
	 */
	private int resultcode;
	DATAConfig cacheConfig;
	private TextView havenoaccount;
	/**
	 * Two icon variants per field: the plain-named icon goes on the field whose focus listener
	 * fired, and the "1" variant goes on the other field.
	 */
	Drawable user_img_icon;;
	Drawable userpwd_icon;;
	Drawable user_img_icon1;;
	Drawable userpwd_icon1;

	/**
	 * Third-party account data copied from the launching intent in init and posted by BindingTask;
	 * only the expiry is converted, to a Date, before sending.
	 */
	private int thirdparty_typeid;
	private String thirdparty_id;
	private Long thirdparty_expireddate;
	private String thirdparty_token;
	private String thirdparty_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banding);
		init();
	}

	/**
	 * Must run after setContentView, because every findViewById here looks up views in that
	 * layout.
	 */
	public void init() {
		cacheConfig = new DATAConfig(this);
		thirdparty_token=getIntent().getStringExtra("thirdparty_token");
		// Defaults apply when an extra is absent: expiry 0 and type id 3, while missing string
		// extras come back null.
		thirdparty_expireddate=getIntent().getLongExtra("thirdparty_expireddate", 0);
		thirdparty_typeid=getIntent().getIntExtra("thirdparty_typeid", 3);
		thirdparty_name=getIntent().getStringExtra("thirdparty_name");
		thirdparty_id=getIntent().getStringExtra("thirdparty_id");
		dialog = new BufferDialog(this, getResources().getString(R.string.dialog_text));
		httpConnection = new HttpConnection();
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);

		login_submit_btn = (Button) findViewById(R.id.login_submit_btn);
		havenoaccount= (TextView) findViewById(R.id.forgetpwd_txt);
		top_left = (Button) findViewById(R.id.top_left);
		mswitch_button = (ImageButton) findViewById(R.id.mswitch_button);
		l_username = (RelativeLayout) findViewById(R.id.l_username);
		l_pwd = (RelativeLayout) findViewById(R.id.l_pwd);
		clean_user_id = (ImageView) findViewById(R.id.clean_user_id);
		clean_user_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login_username.setText("");
			}
		});

		// setCompoundDrawables draws a drawable with its current bounds, so each icon gets bounds
		// from its minimum size here or it would be drawn with its default, possibly empty,
		// bounds.
		user_img_icon = getResources().getDrawable(R.drawable.user_img_icon);
		user_img_icon.setBounds(0, 0, user_img_icon.getMinimumWidth(),
				user_img_icon.getMinimumHeight());
		userpwd_icon1 = getResources().getDrawable(R.drawable.userpwd_icon1);
		userpwd_icon1.setBounds(0, 0, userpwd_icon1.getMinimumWidth(),
				userpwd_icon1.getMinimumHeight());
		user_img_icon1 = getResources().getDrawable(R.drawable.user_img_icon1);
		user_img_icon1.setBounds(0, 0, user_img_icon1.getMinimumWidth(),
				user_img_icon1.getMinimumHeight());
		userpwd_icon = getResources().getDrawable(R.drawable.userpwd_icon);
		userpwd_icon.setBounds(0, 0, userpwd_icon.getMinimumWidth(),
				userpwd_icon.getMinimumHeight());
		// hasFocus is not checked, so any focus change on this field, gain or loss, applies the
		// username-highlighted style.
		login_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			@SuppressLint("NewApi")
			public void onFocusChange(View v, boolean hasFocus) {
				l_username.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape1));
				l_pwd.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape));
				login_username.setCompoundDrawables(user_img_icon, null, null,
						null);
				login_password.setCompoundDrawables(userpwd_icon1, null, null,
						null);
			}
		});
		login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			@SuppressLint("NewApi")
			public void onFocusChange(View v, boolean hasFocus) {
				l_pwd.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape1));
				l_username.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape));
				login_username.setCompoundDrawables(user_img_icon1, null, null,
						null);
				login_password.setCompoundDrawables(userpwd_icon, null, null,
						null);
			}
		});

		// All four controls share the one listener below, which dispatches on view id.
		login_submit_btn.setOnClickListener(click);
		mswitch_button.setOnClickListener(click);
		top_left.setOnClickListener(click);
		havenoaccount.setOnClickListener(click);
	}

	/**
	 * Tells the toggle whether its next click should reveal (true) or mask (false) the password.
	 */
	private boolean isHidden = true;

	/**
	 * Returns true only when str is non-null and not empty, so true means the field has content.
	 */
	public boolean checkisNull(String str) {
		if (str != null && !str.equals("")) {
			return true;
		}
		return false;
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.mswitch_button:
				// Swapping the transformation method changes only how the text is displayed; the
				// stored text stays the same.
				if (isHidden) {
					// 设为明文显示
					login_password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					mswitch_button.setBackground(getResources()
							.getDrawable(R.drawable.img_cansee));
				} else {
					// 设为密文显示
					login_password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mswitch_button.setBackground(getResources()
							.getDrawable(R.drawable.img_notsee));
				}
				// Flipped after the branch so the next click takes the other path.
				isHidden = !isHidden;
				login_password.postInvalidate();
				// 切换后将EditText光标置于末尾
				CharSequence charSequence = login_password.getText();
				// Puts the cursor at the end of the text after the display switch; the cast is
				// guarded because getText is only used as a Spannable when it is one.
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
				break;
			case R.id.login_submit_btn:
				// Both values are trimmed first, so input made only of spaces counts as empty and
				// outer spaces do not count toward the length rule.
				usernameStr = login_username.getText().toString().trim();
				passwordStr = login_password.getText().toString().trim();
				if (checkisNull(usernameStr) && checkisNull(passwordStr)) {
					// For example, "  abc12  " trims to "abc12", length 5, so the toast is shown
					// and no request is sent.
					if (passwordStr.length() < 6) { // 密码少于6位时提示
						Toast.makeText(BandingActivity.this,
								R.string.pwdladgesix_txt, Toast.LENGTH_LONG)
								.show();
						return;
					}
					// The dialog is shown before the task starts and is dismissed in
					// LoginTask.onPostExecute, which runs on the UI thread.
					dialog.show();
					new LoginTask().execute("");
				} else {
					Toast.makeText(BandingActivity.this,
							R.string.donot_user_null, Toast.LENGTH_LONG)
							.show();
				}
				break;
			case R.id.top_left:
				onBackPressed();
				break;
			case R.id.regist_btn:
				intent = new Intent();
				intent.setClass(BandingActivity.this, RegistActivity.class);
				BandingActivity.this.startActivity(intent);
				
				break;
			// This id belongs to the view held in havenoaccount; PicTypeActivity is started for a
			// result with request code 10011.
			case R.id.forgetpwd_txt:
				intent = new Intent();
				intent.setClass(BandingActivity.this, PicTypeActivity.class);
				BandingActivity.this.startActivityForResult(intent, 10011);
				break;
			}
		}
	};

	/**
	 * Sends the login request; its parameters are ignored and the credentials come from the
	 * activity's fields.
	 */
	class LoginTask extends AsyncTask<String, String, String> {
		public LoginTask() {
		}

		@Override
		protected void onPreExecute() { // 运行前调用,这个方法将会在执行实际的后台操作前被UI线程调用。
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays the empty string when HttpPost throws any IOException, so onPostExecute still
			// runs with a result.
			String data = "";
			HashMap<String, String> myMap = new HashMap<String, String>();
			myMap.put("login_name", usernameStr);
			myMap.put("password", passwordStr);
			
			// The request body is a JSON object with the keys login_name and password.
			String parMap = JsonUtil.toJson(myMap);
			try {
				data = httpConnection.HttpPost(BandingActivity.this,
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
		protected void onProgressUpdate(String... values) { // 后台任务更新
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) { // 后台任务执行完成后调用
			super.onPostExecute(result);
			Gson gson = new Gson();
			// Dismisses the dialog before branching, so every outcome of the login request clears
			// it.
			resultcode = JsonUtil.getReturnCode(result);
			dialog.dismiss();
			if (resultcode == 0) {
				// Of the values read from the response, only user_id is passed on, as the single
				// parameter of BindingTask.
				String user_id = JsonTools.getReturnData(result, "user_id");
				// 用户id

				String userimg = JsonTools.getReturnData(result,
						"img_head_url");
				String username = JsonTools
						.getReturnData(result, "real_name");
				String user_type_id = JsonTools.getReturnData(result, "user_type_id");
				String qrscan = JsonTools.getReturnData(result,"qrscan");
					
					new BindingTask().execute(user_id);
			} else if (resultcode == URLCommonConfig.HTTP_RETURNCODE) {
				// This return code gets a fixed toast asking the user to turn on the network,
				// instead of a message from the response.
				Toast.makeText(BandingActivity.this, "请打开网络!",
						Toast.LENGTH_LONG).show();
			} else {
				// Error text is read in two steps: the responseStatus value first, then its msg
				// field.
				String resultstr = JsonTools.getReturnData(result,
						"responseStatus");
				String msg = JsonTools.getReturnData(resultstr, "msg");

				Toast.makeText(BandingActivity.this, msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}
	
	/**
	 * Posts the binding of the third-party account to the user_id from the login step; it must be
	 * started with that id as params[0].
	 */
	class BindingTask extends AsyncTask<String, String, String> {
		public BindingTask() {
		}

		@Override
		protected void onPreExecute() {   
		// 运行前调用,这个方法将会在执行实际的后台操作前被UI线程调用。
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String data = "";
			// Values are Objects because the type id goes in as an int and the expiry as a Date.
			HashMap<String, Object> myMap = new HashMap<String, Object>();
			myMap.put("thirdparty_name", thirdparty_name);
			myMap.put("thirdparty_typeid", thirdparty_typeid);
			myMap.put("thirdparty_token", thirdparty_token);
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The Long is formatted as epoch milliseconds and parsed back in the same default time
			// zone, which drops the sub-second part; for example, 1700000000123 becomes a Date at
			// 1700000000000.
			String  d=format.format(thirdparty_expireddate);
			try {
				// If parsing throws, the exception is printed and the request is sent without the
				// thirdparty_expireddate key.
				myMap.put("thirdparty_expireddate", format.parse(d));
			} catch (Exception e) {
				e.printStackTrace();
			}
			myMap.put("thirdparty_id", thirdparty_id);
			myMap.put("user_id", params[0]);
			String parMap = JsonUtil.toJson(myMap);
			try {
				data = httpConnection.HttpPost(BandingActivity.this,
						URLCommonConfig.COMM_ACCOUNTBINDBAK_URL, parMap, "");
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
		protected void onProgressUpdate(String... values) {
		// 后台任务更新
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(String result) { // 后台任务执行完成后调用
			super.onPostExecute(result);
			Gson gson = new Gson();
			int resultcode = JsonUtil.getReturnCode(result);
			dialog.dismiss();
			// On success the main screen is started and finish removes this screen from the back
			// stack, so Back does not return here.
			if (resultcode == 0) {
				Intent intent = new Intent();
				intent.setClass(BandingActivity.this,
						MainFragentActivity.class);
				BandingActivity.this.startActivity(intent);
				finish();
			} else {
				// Same two-step error lookup as in LoginTask, using responseStatus and then msg.
				String resultstr = JsonTools.getReturnData(result,
						"responseStatus");
				String msg = JsonTools.getReturnData(resultstr, "msg");
				Toast.makeText(BandingActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		}
	}

}
