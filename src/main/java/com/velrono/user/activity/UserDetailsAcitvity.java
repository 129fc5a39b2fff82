/*
 * Shows and edits the logged-in user's name and sex. UserTask both loads the details when the
 * screen opens and sends updates. Every reply is parsed as a StudentsBean whose real_name and
 * gender refill the page and the cached UserName. The name and sex screens are started for a
 * result. onActivityResult builds a Request from the extra that matches the result code and posts
 * it. Logging out removes the stored user keys and closes the screen.
 */
package com.velrono.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.user.entity.Request;
import com.velrono.user.entity.StudentsBean;
import com.google.gson.Gson;

/**
 * 个人资料：姓名、性别（各自的页面返回 10014 NAME / 10013 SEX 后保存到服务器）、修改密码、退出登录
 */
public class UserDetailsAcitvity extends BaseActivity {
	private TextView user_name, user_sex;
	private DATAConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_details);
		config = new DATAConfig(this);
		initView();
		new UserTask().execute("{}", URLCommonConfig.USER_DETAILS_URL);
	}

	@Override
	public void initView() {
		user_name = (TextView) findViewById(R.id.user_name);
		user_sex = (TextView) findViewById(R.id.user_sex);
		findViewById(R.id.top_left).setOnClickListener(click);
		findViewById(R.id.user_name_layout).setOnClickListener(click);
		findViewById(R.id.user_sex_layout).setOnClickListener(click);
		findViewById(R.id.user_pwd_layout).setOnClickListener(click);
		findViewById(R.id.exit_bu).setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left:
				finish();
				break;
			case R.id.user_name_layout:
				Intent intent = new Intent(UserDetailsAcitvity.this, UserNameActivity.class);
				// The current name is passed so the edit screen starts from it.
				intent.putExtra("USER_NAME", user_name.getText().toString());
				// onActivityResult branches on resultCode, not on this request code, so the name
				// screen must return result 10014 with "NAME".
				startActivityForResult(intent, 10014);
				break;
			case R.id.user_sex_layout:
				// In the same way, the sex screen must return result 10013 with "SEX".
				startActivityForResult(new Intent(UserDetailsAcitvity.this, UsersexActivity.class), 10013);
				break;
			case R.id.user_pwd_layout:
				startActivity(new Intent(UserDetailsAcitvity.this, UserUpActivity.class));
				break;
			case R.id.exit_bu:
				// With userId gone the main screen treats the user as logged out; AccountTest sees
				// its login button again after a restart.
				config.Remove("userId");
				config.Remove("UserName");
				config.Remove("HEAD_IMAGE");
				finish();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child closed without setting a result gives null data, and nothing is sent.
		if (data == null) {
			return;
		}
		Request request = new Request();
		if (resultCode == 10014) {
			request.real_name = data.getStringExtra("NAME");
		} else if (resultCode == 10013) {
			request.gender = data.getStringExtra("SEX");
		}
		// Nothing is posted for any other result code, or when the matching extra is missing.
		if (request.real_name != null || request.gender != null) {
			new UserTask().execute(JsonUtil.toJson(request), URLCommonConfig.USER_UPDATE_DETAILS_URL);
		}
	}

	// 读取（params[1] 为 USER_DETAILS_URL）或修改用户信息，返回的用户显示在页面上
	class UserTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the JSON body and params[1] the URL, the reverse of the order taskPost1
			// takes them in.
			return new HttpConnection().taskPost1(UserDetailsAcitvity.this, params[1], params[0],
					config.getUserId());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (JsonUtil.getReturnCode(result) == 0) {
				// Update replies are read the same way, so the page shows whatever real_name and
				// gender the server sends back at the top level.
				StudentsBean user = new Gson().fromJson(result, StudentsBean.class);
				user_name.setText(user.real_name);
				user_sex.setText(user.gender);
				// Cached under UserName in DATAConfig, which AccountTest reads after each save.
				config.setMemberName("UserName", user.real_name);
			} else {
				String msg = JsonUtil.getReturnData(JsonUtil.getReturnData(result, "responseStatus"), "msg");
				Toast.makeText(UserDetailsAcitvity.this, msg, Toast.LENGTH_LONG).show();
			}
		}
	}
}
