/*
 * Lets a logged-in user pick a study stage. SectionTask fetches the stage list when the screen
 * opens and builds the list's names in the same order as sections, so a clicked position indexes
 * straight into sections. StageTask then posts the chosen constant_id as qrscan.section_id. Only
 * after the server accepts it does StageTask copy the id into DATAConfig and open the main screen.
 */
package com.velrono.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.entity.JsonSection;
import com.velrono.qrscan.entity.Section;
import com.velrono.qrscan.main.frament.MainFragentActivity;
import com.velrono.user.entity.QrscanInfo;
import com.velrono.user.entity.Request;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学段：列出服务器的学段，点选后保存到用户的 qrscan.section_id 并进入主页
 */
public class RegistStageActivity extends BaseActivity {
	private ListView stage_list;
	/**
	 * Null until SectionTask succeeds; items can be clicked only after that, because the adapter
	 * is set in the same step.
	 */
	private List<Section> sections;
	private DATAConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_stage);
		config = new DATAConfig(this);
		initView();
		// Started after initView, so stage_list exists when the reply arrives.
		new SectionTask().execute();
	}

	@Override
	public void initView() {
		findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		stage_list = (ListView) findViewById(R.id.stage_list);
		stage_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new StageTask().execute(sections.get(position).constant_id);
			}
		});
	}

	/**
	 * Shared failure path of both tasks; msg is null when the reply can't be read.
	 */
	private void showMsg(String result) {
		String msg = JsonUtil.getReturnData(JsonUtil.getReturnData(result, "responseStatus"), "msg");
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	// 学段列表
	class SectionTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// The list request sends an empty JSON object and no user id.
			return new HttpConnection().taskPost1(RegistStageActivity.this,
					URLCommonConfig.USER_SectionLIST_URL, "{}");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (JsonUtil.getReturnCode(result) == 0) {
				JsonSection jsonSection = new Gson().fromJson(result, JsonSection.class);
				// Either field name is accepted, and constant_list wins when both are present.
				sections = jsonSection.constant_list != null ? jsonSection.constant_list
						: jsonSection.constantList;
				List<String> names = new ArrayList<String>();
				// Names keep the server's order, so position 1 is the second stage sent, which
				// AccountTest relies on.
				for (Section section : sections) {
					names.add(section.constant_name);
				}
				stage_list.setAdapter(new ArrayAdapter<String>(RegistStageActivity.this,
						android.R.layout.simple_list_item_1, names));
			} else {
				showMsg(result);
			}
		}
	}

	// 保存学段
	class StageTask extends AsyncTask<String, String, String> {
		private String section_id;

		@Override
		protected String doInBackground(String... params) {
			section_id = params[0];
			Request request = new Request();
			request.qrscan = new QrscanInfo();
			// The stage goes inside a nested qrscan object, not at the top level of the request.
			request.qrscan.section_id = section_id;
			return new HttpConnection().taskPost1(RegistStageActivity.this,
					URLCommonConfig.USER_UPDATE_DETAILS_URL, JsonUtil.toJson(request), config.getUserId());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (JsonUtil.getReturnCode(result) == 0) {
				// Stored only after a zero code, so DATAConfig never holds a stage the server
				// refused.
				config.setUserSectionID(section_id);
				startActivity(new Intent(RegistStageActivity.this, MainFragentActivity.class));
				finish();
			} else {
				showMsg(result);
			}
		}
	}
}
