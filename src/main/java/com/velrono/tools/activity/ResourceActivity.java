/*
 * Lists the resources linked to a scanned code id and opens a tapped one in the screen that suits
 * its type. onCreate reads SID and Statics from the intent, wires the title, the back button and
 * the list, then starts KnowledgeTask. Its reply fills sList, which backs the adapter and is read
 * by position on item clicks. When Statics is not 1, the user is logged in and the reply has
 * qrcode_name, a log entry is added through JsonTools.addLog.
 */
package com.velrono.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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
import com.velrono.tools.adapter.ResourceListAdapter;
import com.velrono.tools.base.Resoucelnfo;
import com.velrono.utils.JsonTools;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ResourceActivity extends BaseActivity {
	private Button mTop_bu;
	private Button top_rigth;
	private Button next_bu;
	private TextView top_text;
	private ListView sListView;
	/**
	 * Stays null until a reply carries resource_list, and it is indexed by the clicked position.
	 */
	private ArrayList<Resoucelnfo> sList;
	private ResourceListAdapter sAdapter;
	private Intent intent;
	private String SID;// 二维码ID
	private boolean isInit = false;
	private boolean isOpen = false;
	private RelativeLayout relative_layout;
	private int Statics = 0;// 0 默认，1 扫描统计方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_layout);
		intent = getIntent();
		SID = intent.getStringExtra("SID");
		Statics = intent.getIntExtra("Statics", 0);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("资源列表");
		top_text.setOnClickListener(OnClick);
		mTop_bu = (Button) findViewById(R.id.top_left);
		mTop_bu.setBackgroundResource(R.drawable.all_top_lef);
		mTop_bu.setOnClickListener(OnClick);

		sListView = (ListView) findViewById(R.id.sListView);
		sListView.setOnItemClickListener(itemClickListener);

		new KnowledgeTask(ResourceActivity.this).execute(SID);
	}

	/**
	 * Only top_left has a case, so the listener set on top_text does nothing.
	 */
	View.OnClickListener OnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left:
				ResourceActivity.this.finish();
				break;
			}
		}
	};

	// 课本、微课、视频、题目点击事件
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
			
			Resoucelnfo r = sList.get(arg2);
			// Type 104002 opens QuestionActivity. Otherwise, a file_type_id containing FILE_MOIVE
			// opens OpenWebActivity with SID and SWID 10010, and any other file opens WebActivity
			// with the URL GetUrl() + WEB_OPEN_FILE + resource_id.
			if (r.resource_type_id == 104002) {// 题目模块
				// This reassigns the activity's intent field, unlike the local intents in the
				// other branches.
				intent = new Intent(ResourceActivity.this,QuestionActivity.class);
				intent.putExtra("resource_id", r.resource_id);
				startActivity(intent);
			} else {// 其他资源
				if (r.file_type_id.indexOf(URLCommonConfig.FILE_MOIVE) > -1) {// 视频
					Intent intent = new Intent(ResourceActivity.this,OpenWebActivity.class);
					intent.putExtra("SID", r.resource_id);
					intent.putExtra("collectid", r.collectid);
					intent.putExtra("SWID", 10010);
					startActivity(intent);
				} else {
					Intent intent = new Intent(ResourceActivity.this,WebActivity.class);
					intent.putExtra("URL",URLCommonConfig.GetUrl()+ URLConfig.WEB_OPEN_FILE+ r.resource_id);
					intent.putExtra("collectid", r.collectid);
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * These shapes are serialized by Gson into the request body. pagination stays null and Gson
	 * leaves out null fields by default, so only searchConditionList is sent.
	 */
	class JSON {
		public Pagination pagination;
		public ArrayList<DataBate> searchConditionList;
	}

	class Pagination {
		public int numPerPage;
		public int pageNo;
	}

	class DataBate {
		public String key;
		public String operator;
		public String value;
	}

	/*********************************************************
	 * 
	 * 请求数据
	 * 
	 *********************************************************
	 */
	class KnowledgeTask extends AsyncTask<String, String, String> {
		BufferDialog dialog;
		Activity activity;

		public KnowledgeTask(Activity context) {
			activity = context;
		}

		@Override
		protected String doInBackground(String... params) {
			// A single condition, qrcode_id EQUAL SID.
			DataBate condition = new DataBate();
			condition.key = "qrcode_id";
			condition.value = params[0];
			condition.operator = "EQUAL";
			ArrayList<DataBate> conditions = new ArrayList<DataBate>();
			conditions.add(condition);
			JSON json = new JSON();
			json.searchConditionList = conditions;
			HttpConnection http = new HttpConnection();
			// The user argument is an empty string here.
			return http.taskPost1(activity, URLConfig.GET_PAGE_URL, new Gson().toJson(json), "");

		}

		@Override
		protected void onPostExecute(String returns) {
			super.onPostExecute(returns);
			// The dialog is dismissed before any check, so it closes on every outcome.
			dialog.dismiss();
			try {
				if (returns != null) {
					int returnCode = JsonUtil.getReturnCode(returns);
					if (returnCode == 0) {
						if (Statics != 1) {// 不是扫描的统计
							String userId = new DATAConfig(activity).getMemberName("userId");
					        if (userId != null) {// 判断是否登录
								String qrcode_name = JsonUtil.getReturnData(returns, "qrcode_name");// 判断有qrcode_name字段
							    if (qrcode_name != null) {
									JsonTools.addLog(activity, SID, qrcode_name, 1);								
								}
							}
						}
					    // resource_list 处理
						String sJsonList = JsonUtil.getReturnData(returns,"resource_list");
						
						if (sJsonList != null && sJsonList.length() > 0) {
							Gson g = new Gson();
							// The return value of getResoucelnfoList, which is given the current
							// sList, becomes the new sList.
							sList = JsonTools.getResoucelnfoList(sJsonList,sList);
							if (sAdapter == null) {
								sAdapter = new ResourceListAdapter(activity,sList);
								sListView.setAdapter(sAdapter);
							} else {
								sAdapter.notifyDataSetInvalidated();
							}
						}
					} else if (returnCode == URLConfig.HTTP_RETURNCODE) {
						Toast.makeText(ResourceActivity.this,R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
					} else if (returnCode == 11002) {
						Toast.makeText(ResourceActivity.this, "此二维码不存在",Toast.LENGTH_SHORT).show();
					}
				}
			} catch (NullPointerException e) {
				Toast.makeText(ResourceActivity.this, R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new BufferDialog(activity, "数据加载中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}
	}
}
