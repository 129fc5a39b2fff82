/*
 * Chooses a user type, either while registering or right after a login that needs a type; the
 * Logintag extra tells the two cases apart. Each type button passes its type id to chooseType.
 * Without the extra, it opens RegistActivity with the id as userType. With the extra, TypeTask
 * posts the id as the logged-in user's user_type_id and opens the main screen once the server
 * accepts it.
 */
package com.velrono.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.config.URLConfig;
import com.velrono.qrscan.main.frament.MainFragentActivity;
import com.velrono.user.entity.Request;

/**
 * 选择身份：注册时带 userType 进入注册页；带 Logintag（扫扫用户登录后）时保存所选身份并进入主页
 */
public class PicTypeActivity extends BaseActivity {
	/**
	 * Null when the screen was opened for registration; any non-null value means the type is saved
	 * at once.
	 */
	private String logintag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_type);
		logintag = getIntent().getStringExtra("Logintag");
		initView();
	}

	@Override
	public void initView() {
		findViewById(R.id.top_left).setOnClickListener(click);
		findViewById(R.id.type_student).setOnClickListener(click);
		findViewById(R.id.type_teacher).setOnClickListener(click);
		findViewById(R.id.type_parent).setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left:
				finish();
				break;
			case R.id.type_student:
				chooseType(URLConfig.STUDENT_TYPE_ID);
				break;
			case R.id.type_teacher:
				chooseType(URLConfig.TEACHER_TYPE_ID);
				break;
			case R.id.type_parent:
				chooseType(URLConfig.PARENT_TYPE_ID);
				break;
			}
		}
	};

	private void chooseType(String type) {
		if (logintag == null) {
			Intent intent = new Intent(this, RegistActivity.class);
			intent.putExtra("userType", type);
			startActivity(intent);
			// Finishing drops the chooser from the back stack, so back from the register screen
			// skips it.
			finish();
		} else {
			new TypeTask().execute(type);
		}
	}

	// 保存登录用户的身份
	class TypeTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// The user id is read from DATAConfig on the background thread and sent with the
			// update.
			String userId = new DATAConfig(PicTypeActivity.this).getUserId();
			Request request = new Request();
			// Only user_type_id is filled in on the request.
			request.user_type_id = params[0];
			return new HttpConnection().taskPost1(PicTypeActivity.this,
					URLCommonConfig.USER_UPDATE_DETAILS_URL, JsonUtil.toJson(request), userId);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (JsonUtil.getReturnCode(result) == 0) {
				startActivity(new Intent(PicTypeActivity.this, MainFragentActivity.class));
				finish();
			} else {
				// On failure the chooser stays open, so another type can be tried.
				String msg = JsonUtil.getReturnData(JsonUtil.getReturnData(result, "responseStatus"), "msg");
				Toast.makeText(PicTypeActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		}
	}
}
