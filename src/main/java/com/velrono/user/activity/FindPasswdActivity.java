/*
 * Resets a forgotten password with two server calls that share one AsyncTask. The code button
 * posts the phone to get an SMS code, and submit posts the phone, code and new password. The click
 * listener copies the three boxes into fields, and PostTask reads those fields on its background
 * thread, choosing the request body by the URL it was given. A successful code request starts a
 * countdown on the button. A successful reset returns result 10010 with the phone and closes the
 * screen.
 */
package com.velrono.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.R;
import com.velrono.qrscan.utils.CountDownButtonHelper;

import java.util.HashMap;

/**
 * 找回密码：手机号、短信验证码、新密码；成功后把手机号（phonenumber）交回登录页
 */
public class FindPasswdActivity extends BaseActivity {
	private EditText find_phone, find_code, find_password;
	private Button btn_time;
	private String phone, smsCode, password;
	private HttpConnection httpConnection;
	private BufferDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_passwd);
		initView();
	}

	@Override
	public void initView() {
		httpConnection = new HttpConnection();
		dialog = new BufferDialog(this, getResources().getString(R.string.dialog_text));
		find_phone = (EditText) findViewById(R.id.find_phone);
		find_code = (EditText) findViewById(R.id.find_code);
		find_password = (EditText) findViewById(R.id.find_password);
		btn_time = (Button) findViewById(R.id.btn_time);
		btn_time.setOnClickListener(click);
		findViewById(R.id.find_submit).setOnClickListener(click);
		findViewById(R.id.top_left).setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// All three boxes are read and trimmed on every click, even back, so PostTask's fields
			// always hold the values from the latest click.
			phone = find_phone.getText().toString().trim();
			smsCode = find_code.getText().toString().trim();
			password = find_password.getText().toString().trim();
			switch (v.getId()) {
			case R.id.top_left:
				finish();
				break;
			case R.id.btn_time:
				// A code needs only a non-empty phone; nothing else is checked here.
				if (phone.equals("")) {
					Toast.makeText(FindPasswdActivity.this, R.string.input_phone, Toast.LENGTH_SHORT).show();
				} else {
					new PostTask().execute(URLCommonConfig.USER_GETSMSCODE_URL);
				}
				break;
			case R.id.find_submit:
				if (phone.equals("")) {
					Toast.makeText(FindPasswdActivity.this, R.string.input_phone, Toast.LENGTH_SHORT).show();
				} else if (smsCode.equals("")) {
					Toast.makeText(FindPasswdActivity.this, R.string.nocheck_pwd, Toast.LENGTH_LONG).show();
				} else if (password.length() < 6) {
					Toast.makeText(FindPasswdActivity.this, R.string.pwd_length_tooshort, Toast.LENGTH_LONG).show();
				} else {
					// The wait dialog is shown only for the reset, but onPostExecute dismisses it
					// after either request.
					dialog.show();
					new PostTask().execute(URLCommonConfig.USER_GETPWDLIST_URL);
				}
				break;
			}
		}
	};

	// 获取验证码（params[0] 为 USER_GETSMSCODE_URL）或重置密码
	class PostTask extends AsyncTask<String, String, String> {
		/**
		 * Kept from params[0] so onPostExecute can tell which request this reply answers.
		 */
		private String url;

		@Override
		protected String doInBackground(String... params) {
			url = params[0];
			HashMap<String, String> myMap = new HashMap<String, String>();
			myMap.put("login_phone", phone);
			if (url.equals(URLCommonConfig.USER_GETSMSCODE_URL)) {
				// Fixed type value sent only with code requests; a reset sends smscode and
				// new_password instead.
				myMap.put("message_identify_type", "130001");
			} else {
				myMap.put("smscode", smsCode);
				myMap.put("new_password", password);
			}
			return httpConnection.taskPost1(FindPasswdActivity.this, url, JsonUtil.toJson(myMap));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The message is shown before the code is checked, so both failures and successes show
			// it.
			String msg = JsonUtil.getReturnData(JsonUtil.getReturnData(result, "responseStatus"), "msg");
			Toast.makeText(FindPasswdActivity.this, msg, Toast.LENGTH_LONG).show();
			// Any non-zero code stops here; getReturnCode gives HTTP_RETURNCODE for an unreadable
			// reply.
			if (JsonUtil.getReturnCode(result) != 0) {
				return;
			}
			if (url.equals(URLCommonConfig.USER_GETSMSCODE_URL)) {
				// Runs 60 steps of 1 on btn_time; the tests take the button turning disabled as
				// proof the code was sent.
				CountDownButtonHelper helper = new CountDownButtonHelper(btn_time, "", 60, 1);
				helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
					@Override
					public void finish() {
						btn_time.setText("重新发送");
					}
				});
				helper.start();
			} else {
				Intent intent = new Intent();
				intent.putExtra("phonenumber", phone);
				// The login screen reads "phonenumber" from this 10010 result to fill its user
				// name box, as AccountTest checks.
				setResult(10010, intent);
				finish();
			}
		}
	}
}
