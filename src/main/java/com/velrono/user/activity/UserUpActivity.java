/*
 * Password-change screen where the user types the old and new password, each field with its own
 * button to switch between masked and plain text. Saving runs ValidationEdit on both strings and,
 * if they pass, DataTask posts the user id and both passwords to the update URL off the main
 * thread. The task shows a BufferDialog while the request runs. When the reply arrives it shows a
 * success, connection or server-supplied message, and success also closes the screen.
 */
package com.velrono.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.utils.JsonTools;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

public class UserUpActivity extends BaseActivity {

	private TextView topText;
	private Button topLeft_bu;
	private Button topRight_bu;
	private EditText old_pasword_edit;
	private EditText new_pasword_edit;
	private ImageButton mswitch_button;
	private ImageButton mswitch_button2;
	/**
	 * Each flag picks what the next tap of its switch button does: true shows plain text, false
	 * applies the password mask.
	 */
	private boolean isHidden = false;
	private boolean isHidden2 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_up_layout);
		initView();
	}

	@Override
	public void initView() {
		topText = (TextView) findViewById(R.id.top_text);
		topText.setText("密码修改");
		topLeft_bu = (Button) findViewById(R.id.top_left);
		topLeft_bu.setBackgroundResource(R.drawable.all_top_lef);
		topLeft_bu.setOnClickListener(click);
		topRight_bu = (Button) findViewById(R.id.top_rigth);
		topRight_bu.setVisibility(View.VISIBLE);
		topRight_bu.setText(this.getResources().getString(
				R.string.user_update_save));
		topRight_bu.setOnClickListener(click);
		old_pasword_edit = (EditText) findViewById(R.id.old_pasword_edit);
		new_pasword_edit = (EditText) findViewById(R.id.new_pasword_edit);
		mswitch_button = (ImageButton) findViewById(R.id.mswitch_button);
		mswitch_button.setOnClickListener(click);
		mswitch_button2 = (ImageButton) findViewById(R.id.mswitch_button2);
		mswitch_button2.setOnClickListener(click);

	}

	@SuppressLint("NewApi")
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// 显示隐藏密码
			case R.id.mswitch_button:
				// With isHidden starting false, the first tap applies the mask and the img_notsee
				// icon, then flips the flag so the next tap shows plain text.
				if (isHidden) {
					old_pasword_edit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					mswitch_button.setImageDrawable(UserUpActivity.this
							.getResources().getDrawable(R.drawable.img_cansee));
				} else {
					old_pasword_edit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mswitch_button.setImageDrawable(UserUpActivity.this
							.getResources().getDrawable(R.drawable.img_notsee));
				}
				isHidden = !isHidden;
				old_pasword_edit.postInvalidate();
				// 切换后将光标至末尾
				CharSequence charSequence = old_pasword_edit.getText();
				// The selection is set only when the text is a Spannable, which
				// Selection.setSelection needs.
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
				break;

			case R.id.top_left:
				finish();
				break;

			// 保存
			case R.id.top_rigth:
				String old_password = old_pasword_edit.getText().toString();
				String new_pasword = new_pasword_edit.getText().toString();
				// Old password at index 0 and new at index 1; the same array is passed to
				// DataTask, which reads them in that order.
				String[] str = { old_password, new_pasword };
				if (ValidationEdit(str)) {
					new DataTask(UserUpActivity.this).execute(str);
				}

				break;
			case R.id.mswitch_button2:
				// Same toggle as the old-password button, with its own flag, for the new-password
				// field.
				if (isHidden2) {
					new_pasword_edit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					mswitch_button2.setImageDrawable(UserUpActivity.this
							.getResources().getDrawable(R.drawable.img_cansee));
				} else {
					new_pasword_edit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mswitch_button2.setImageDrawable(UserUpActivity.this
							.getResources().getDrawable(R.drawable.img_notsee));
				}
				isHidden2 = !isHidden2;
				new_pasword_edit.postInvalidate();
				// 切换后将光标至末尾
				CharSequence charSequence2 = new_pasword_edit.getText();
				if (charSequence2 instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence2;
					Selection.setSelection(spanText, charSequence2.length());
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Checks in order and stops at the first failure with one toast: old password under six
	 * characters after trimming, then the new password likewise, then identical passwords.
	 */
	private boolean ValidationEdit(String[] str) {
		boolean valid = true;
		// Example: " abc12 " trims to five characters and is rejected; "abc123" passes the length
		// check.
		if (str[0].trim().length() <= 0 || str[0].trim().length() < 6) {
			Toast.makeText(UserUpActivity.this,
					R.string.hint_Please_enter_old_password,
					Toast.LENGTH_SHORT).show();
			valid = false;
		} else if (str[1].trim().length() <= 0 || str[1].trim().length() < 6) {
			Toast.makeText(UserUpActivity.this,
					R.string.hint_Please_enter_new_password,
					Toast.LENGTH_SHORT).show();
			valid = false;
		} else if (str[0].equals(str[1])) {
			Toast.makeText(UserUpActivity.this,
					R.string.hint_Please_enter_password_Don_agree,
					Toast.LENGTH_SHORT).show();
			valid = false;
		}

		return valid;
	}

	class DataTask extends AsyncTask<String, String, String> {
		Activity activity;
		BufferDialog dialog;

		public DataTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			DATAConfig config = new DATAConfig(activity);
			HttpConnection http = new HttpConnection();
			HashMap<String, String> map = new HashMap<>();
			// The user id from DATAConfig is sent both in the JSON body and as the last HttpPost
			// argument.
			map.put("user_id", config.getMemberName("userId"));
			map.put("old_password", params[0]);
			map.put("new_password", params[1]);
			// Starts empty, so after a logged ClientProtocolException or IOException the task
			// returns "" rather than null.
			String data = "";
			try {
				data = http.HttpPost(UserUpActivity.this,
						URLCommonConfig.USER_UPDATE_PASSWORD,
						JsonUtil.toJson(map),
						config.getMemberName("userId"));
			} catch (ClientProtocolException e) {
				Log.d("异常", "ClientProtocolException");
				e.printStackTrace();
			} catch (IOException e) {
				Log.d("异常", "IOException");
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is created before the background work starts and is dismissed in
			// onPostExecute after a non-null reply.
			dialog = new BufferDialog(activity, "数据加载中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}

		@Override
		protected void onPostExecute(String userJson) {
			super.onPostExecute(userJson);
			if (userJson != null) {
				int returnCode = JsonUtil.getReturnCode(userJson);
				Log.d("返回状态", "" + returnCode);
				// Return code 0 means success: a long toast, then the screen closes.
				if (returnCode == 0) {
					Toast.makeText(activity, R.string.user_hint_update_succeed,
							Toast.LENGTH_LONG).show();
					UserUpActivity.this.finish();
				} else if (returnCode == URLCommonConfig.HTTP_RETURNCODE) {
					Toast.makeText(UserUpActivity.this,
							R.string.HTTP_CONNECTION, Toast.LENGTH_LONG)
							.show();
				} else {
					// Other codes show the server's text, read as the "msg" field inside the
					// "responseStatus" object of the reply.
					String msg = JsonTools.getReturnData(
							JsonTools.getReturnData(userJson, "responseStatus"),
							"msg");
					Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
				}

				// The loading dialog is closed after whichever toast was shown.
				dialog.dismiss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
