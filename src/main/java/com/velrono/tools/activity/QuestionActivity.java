/*
 * Shows the quiz questions of one resource in a list, with a collect toggle and a link to the
 * feedback screen. onCreate reads resource_id and NAME from the launching intent, wires the views,
 * then starts a detail request and a quiz request. The detail reply sets the title and the
 * starting collect state, and the quiz reply fills the shared data list behind the adapter. A
 * collect tap flips the icon and isadddel before the server answers, and AddDataTask sets both
 * back to unchecked if the reply reports failure.
 */
package com.velrono.tools.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrono.qrscan.entity.Question;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.config.URLConfig;
import com.velrono.tools.adapter.TaskPreviewLstAdapter;
import com.velrono.tools.base.Resoucelnfo;
import com.velrono.utils.JsonTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity extends BaseActivity {
	private Button mTop_bu;
	private TextView top_text;
	private ListView qListView;
	private TaskPreviewLstAdapter qAdapter;
	/**
	 * Taken from the intent extra "resource_id". It is sent as resource_id for details, as quiz_id
	 * for the quiz, as objectId for collecting, and as resourcesId to the feedback screen.
	 */
	private String resource_id;
	/**
	 * Backs the adapter. QuizTask clears and refills this same list, so the adapter made on the
	 * first reply keeps seeing current data.
	 */
	private ArrayList<Question> data;
	private Intent intent;
	private String NAME;
	private LinearLayout collection_lin,feedback_lin;
	private ImageView collection_imgview;
	/**
	 * userId is read in initView, and null blocks collect and feedback with a login toast.
	 * isadddel "0" means the next tap adds a collect and "2" means it deletes one.
	 */
	private String userId,isadddel="0";
	private Resoucelnfo resoucelnfo;
	String collectids;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_layout);
		intent = getIntent();
		resource_id = intent.getStringExtra("resource_id");
		NAME = intent.getStringExtra("NAME");
		// NAME must be read before this call because initView puts it in the title, and qListView
		// must be found here before QuizTask's reply uses it.
		initView();//初始化控件
		//获取资源详细信息
		// Both tasks run at the same time and may finish in either order. Only DetailiTask shows
		// the loading dialog.
		new DetailiTask(this).execute(resource_id);
		new QuizTask(this).execute(resource_id);
		
	}
	@Override
	public void initView() {
		super.initView();
		// Read here, before onCreate starts the tasks, because every request passes userId.
		userId=new DATAConfig(this).getMemberName("userId");
		collection_lin=(LinearLayout) findViewById(R.id.collection_lin);
		feedback_lin=(LinearLayout) findViewById(R.id.feedback_lin);
		collection_imgview=(ImageView) findViewById(R.id.collection_imgview);
		top_text = (TextView) findViewById(R.id.top_text);
		// With no NAME the title keeps the layout text until DetailiTask sets resource_name.
		if (NAME != null) {
			top_text.setText(NAME);
		}
		mTop_bu = (Button) findViewById(R.id.top_left);
		mTop_bu.setBackgroundResource(R.drawable.all_top_lef);
		mTop_bu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// qAdapter is still null if the quiz reply has not arrived, so it is checked
				// first.
				if (qAdapter != null) {
					qAdapter.onDestroyWeb();
				}
				finish();		
			}
		});
		collection_lin.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (userId!=null) {
				AddDataTask addDataTask=new AddDataTask(QuestionActivity.this);
				// Trace from the start: with "0" the icon turns checked, "0" (add) is sent, and
				// isadddel becomes "2". The next tap turns the icon unchecked, sends "2" (delete)
				// and sets "0".
				if (isadddel.equals("0")) {
					collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in_checked));
					// The value sent is the state before the tap; the flip comes after.
					addDataTask.execute(userId,resource_id,isadddel);
					isadddel="2";
				}else {
					collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in));
					addDataTask.execute(userId,resource_id,isadddel);
					isadddel="0";
				}
				}else {
					Toast.makeText( QuestionActivity.this,"请先登录!", Toast.LENGTH_LONG).show();	
				}
				}
		});
		feedback_lin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (userId!=null) {
				Intent intent=new Intent(QuestionActivity.this, VFeedBackActivity.class);
				intent.putExtra("resourcesId", resource_id);
				startActivity(intent);
			}else {
				Toast.makeText( QuestionActivity.this,"请先登录!", Toast.LENGTH_LONG).show();	
			}
			}
		});
		qListView = (ListView) findViewById(R.id.qListView);

	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		qAdapter=null;
		qListView = null;
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is acted on, and every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (qAdapter != null) {
				qAdapter.onDestroyWeb();
			}
			finish();
		}
		return false;
	}
	/**
	 * Fetches the resource details and shows a BufferDialog from onPreExecute until onPostExecute.
	 */
	class DetailiTask extends AsyncTask<String, String, String> {
		BufferDialog dialog;
		Activity activity;

		public DetailiTask(Activity context) {
			activity = context;
		}

		@Override
		protected String doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("resource_id", params[0]);
			HttpConnection http = new HttpConnection();
			// Posts {"resource_id": id} as JSON together with userId.
			return http.taskPost1(activity,
					URLConfig.COMM_GET_FILE_DETAILI, JsonUtil.toJson(map),userId);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String returns) {
			super.onPostExecute(returns);
			// The dialog is dismissed before the null check, so it also closes when no reply came
			// back.
			dialog.dismiss();
			if (returns != null) {
				int returnCode = JsonUtil.getReturnCode(returns);
				if (returnCode == 0) {
					String resourceInfoJson = JsonUtil.getReturnData(returns,
							"resource_info");

					if (resourceInfoJson != null && resourceInfoJson.length() > 0) {
						collectids=JsonUtil.getReturnData(resourceInfoJson, "collectid");
						// A collectid other than "0" marks the icon as checked and sets isadddel
						// to "2", so the next tap sends a delete. A reply without one counts as
						// not collected.
						if (collectids != null && !collectids.equals("0")) {
				    		collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in_checked));
				    		isadddel="2";
						}
						// The server's resource_name replaces any NAME shown so far.
						Resoucelnfo resoucelnfo = new Gson().fromJson(resourceInfoJson,Resoucelnfo.class);
						if(resoucelnfo !=null){
						    top_text.setText(resoucelnfo.resource_name);
						}else {
							Toast.makeText(QuestionActivity.this,
									R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
						}	
					}
				}else if (returnCode==URLConfig.HTTP_RETURNCODE) {
					Toast.makeText(QuestionActivity.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(QuestionActivity.this,
							R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
				}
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
	/***
	 * 获取试题信息 class QuizTask 异步
	***/
	class QuizTask extends AsyncTask<String, String, String> {
		Activity activity;
		
		public QuizTask(Activity context) {
			activity = context;
		}
		
		@Override
		protected String doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			// The resource id is sent under the key quiz_id.
			map.put("quiz_id", params[0]);				
			HttpConnection http = new HttpConnection();
			return http.taskPost1(activity, URLConfig.COMM_GET_QUIZ_URL1, JsonTools.toJson(map),userId);
		}

		@Override
		protected void onPostExecute(String returns) {
			super.onPostExecute(returns);
			if (returns != null) {
				int returnCode = JsonUtil.getReturnCode(returns);	
				if (returnCode == 0) {
					ArrayList<Question> customList;
					Gson g = new Gson();
					String bak_quiz_info = JsonUtil.getReturnData(returns, "bak_quiz_info");
					// A missing or empty bak_quiz_info or question_list leaves the list and
					// adapter as they were, with no toast.
					if ( bak_quiz_info != null && !bak_quiz_info.equals("")) {
						String str = JsonUtil.getReturnData(bak_quiz_info, "question_list");
						if (str != null && !str.equals("")) {
							if (data == null) {
								data = new ArrayList<Question>();
							}
							// Clearing before addAll makes a repeated reply replace the questions
							// instead of appending to them.
							data.clear();
							TypeToken<ArrayList<Question>> typeToken = new TypeToken<ArrayList<Question>>() {};
							customList = g.fromJson(str, typeToken.getType());
							if (customList != null) {
								data.addAll(customList);
							}
							
							// The first reply creates the adapter over data, and later replies
							// only notify it.
							if (qAdapter == null) {
								qAdapter = new TaskPreviewLstAdapter(activity, data);
								qListView.setAdapter(qAdapter);
							} else {
								qAdapter.notifyDataSetInvalidated();
							}
						}
					}
					
				}else if (returnCode==URLConfig.HTTP_RETURNCODE) {
					Toast.makeText(QuestionActivity.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(QuestionActivity.this,
							R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
        }
     }
	/*
	 * 添加资源收藏信息或删除资源收藏信息
	 */
class AddDataTask extends AsyncTask<String, String, String> {	
	Activity activity;

	public AddDataTask(Activity context) {
		activity = context;
	}

	@Override
	protected String doInBackground(String... params) {		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", params[0]);
		map.put("objectId", params[1]);        //资源id
		map.put("isadddel",params[2]);                   //isadddel为0时新增 为2时删除
		map.put("collect_type_id",URLConfig.COLLECT_TYPE1_ID);
		HttpConnection http = new HttpConnection();
		// params[0], the userId, is passed again as the user argument.
		return http.taskPost1(activity,URLConfig.ADDELCOLLECT , JsonUtil.toJson(map),params[0]);
	}
	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// With a null result the icon and isadddel stay as the tap left them.
		if (result != null) {
			// A reply that is not JSON keeps -1 and counts as a failure.
			int returnCode=-1;
			try {
				JSONObject ob=new JSONObject(result);
				// optInt gives 0 when resultcode is absent, so a JSON reply without that key
				// counts as success.
				returnCode=ob.optInt("resultcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// On any failure the icon is set to unchecked, whichever direction was requested,
			// and isadddel to "0" to match it, so the next tap sends an add.
			if (returnCode != 0) {
				Toast.makeText(QuestionActivity.this, R.string.addcoll_feated, Toast.LENGTH_LONG).show();
				collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in));
				isadddel="0";
			}
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
}
