/*
 * Lists the user's favourites, opens one on tap, and removes entries in two ways: a left swipe
 * reveals a delete button on that row, or edit mode allows several to be selected. cList is the
 * one list shared by the adapter, the click handlers and both tasks. ListTask fills it from the
 * server in onCreate, and DelTask removes whatever the server confirms. openRow remembers the
 * single row scrolled open by a swipe. closeRow resets it before any new touch, edit toggle or
 * delete.
 */
package com.velrono.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;

import com.velrono.R;
import com.velrono.collect.adapter.SwipeAdapter;
import com.velrono.collect.base.Collect;
import com.velrono.collect.base.ExitCollet;
import com.velrono.collect.base.HttpRequest;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.config.URLConfig;
import com.velrono.tools.activity.OpenWebActivity;
import com.velrono.tools.activity.QuestionActivity;
import com.velrono.tools.activity.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：列表、打开、左滑删除、多选删除
 */
public class CollectActivity extends BaseActivity {
	private ListView collect_list;
	private Button top_right, collect_del;
	private SwipeAdapter sAdapter;
	private List<Collect> cList = new ArrayList<Collect>();
	private String userId;
	/** 右侧删除按钮宽度 */
	private int rightWidth;
	/** 当前左滑打开的行 */
	private View openRow;
	private float downX, downY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		userId = new DATAConfig(this).getMemberName("userId");
		// Converts 80dp to pixels, so a density of 2.0 gives 160px. The adapter gets the same
		// width, which sets how far a row scrolls and how far a swipe must travel.
		rightWidth = (int) (80 * getResources().getDisplayMetrics().density);
		findViewById(R.id.top_left).setOnClickListener(click);
		top_right = (Button) findViewById(R.id.top_right);
		top_right.setOnClickListener(click);
		collect_del = (Button) findViewById(R.id.collect_del);
		collect_del.setOnClickListener(click);
		collect_list = (ListView) findViewById(R.id.collect_list);
		sAdapter = new SwipeAdapter(this, cList, rightWidth);
		sAdapter.setOnRightItemClickListener(new SwipeAdapter.onRightItemClickListener() {
			@Override
			public void onRightItemClick(View v, int position) {
				// Closes the revealed button before the delete, so no row view stays scrolled
				// after the list changes.
				closeRow();
				// A one-item list lets the swipe delete use the same DelTask path as the
				// multi-select delete.
				ArrayList<Collect> one = new ArrayList<Collect>();
				one.add(cList.get(position));
				new DelTask(CollectActivity.this, one).execute();
			}
		});
		collect_list.setAdapter(sAdapter);
		collect_list.setOnItemClickListener(itemClick);
		collect_list.setOnTouchListener(swipe);
		new ListTask(this).execute(userId);
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left:
				finish();
				break;
			case R.id.top_right:// 编辑：显示多选标记
				closeRow();
				// IS_OPEN is the adapter's edit flag. Toggling it shows or hides the selection
				// marks and the bulk delete button together.
				sAdapter.IS_OPEN = !sAdapter.IS_OPEN;
				collect_del.setVisibility(sAdapter.IS_OPEN ? View.VISIBLE : View.GONE);
				sAdapter.notifyDataSetChanged();
				break;
			case R.id.collect_del:// 删除选中的收藏
				if (sAdapter.getList().size() > 0) {
					// The selection is copied so DelTask loops over a snapshot while onPostExecute
					// removes items from the adapter's live selection list.
					new DelTask(CollectActivity.this, new ArrayList<Collect>(sAdapter.getList())).execute();
				}
				break;
			}
		}
	};

	/** 左滑显示行右侧的删除按钮，右滑收回 */
	View.OnTouchListener swipe = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every new touch first closes any open row, so at most one row is open at a time.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				closeRow();
				downX = event.getX();
				downY = event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				float dx = event.getX() - downX;
				// A swipe counts only if it is longer than half the button width and more
				// horizontal than vertical. With rightWidth 160, dx -100 and dy 30 opens the row,
				// while dx -70 does not.
				if (Math.abs(dx) > rightWidth / 2 && Math.abs(dx) > Math.abs(event.getY() - downY)) {
					int position = collect_list.pointToPosition((int) downX, (int) downY);
					if (dx < 0 && position != AdapterView.INVALID_POSITION) {
						// getChildAt takes an index among the visible children, hence the
						// subtraction of the first visible position. Scrolling the child by
						// rightWidth reveals the content past its right edge.
						openRow = collect_list.getChildAt(position - collect_list.getFirstVisiblePosition());
						openRow.scrollTo(rightWidth, 0);
					}
					// 交给列表时作为取消，不再算作点击
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
			// Returning false passes every event on to the ListView, so scrolling and item clicks
			// keep working. A qualifying swipe arrives there as a cancel instead of a click.
			return false;
		}
	};

	private void closeRow() {
		if (openRow != null) {
			openRow.scrollTo(0, 0);
			openRow = null;
		}
	}

	// 打开资源，同资源列表
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
			Collect c = cList.get(arg2);
			Intent intent;
			if ("104002".equals(c.resource_type_id)) {// 题目
				intent = new Intent(CollectActivity.this, QuestionActivity.class);
				intent.putExtra("resource_id", c.resource_id);
			} else if (c.file_type_id.indexOf(URLCommonConfig.FILE_MOIVE) > -1) {// 视频
				intent = new Intent(CollectActivity.this, OpenWebActivity.class);
				intent.putExtra("SID", c.resource_id);
				// collectid travels as a string, and WebActivity treats any value other than "0"
				// as already collected.
				intent.putExtra("collectid", String.valueOf(c.collectid));
				intent.putExtra("SWID", 10010);
			} else {
				intent = new Intent(CollectActivity.this, WebActivity.class);
				intent.putExtra("URL", URLCommonConfig.GetUrl() + URLConfig.WEB_OPEN_FILE + c.resource_id);
				intent.putExtra("collectid", String.valueOf(c.collectid));
			}
			startActivity(intent);
		}
	};

	/*
	 * 获取收藏列表
	 */
	class ListTask extends AsyncTask<String, String, String> {
		Activity activity;

		public ListTask(Activity context) {
			activity = context;
		}

		@Override
		protected String doInBackground(String... params) {
			HttpConnection http = new HttpConnection();
			return http.taskPost1(activity, URLConfig.GET_COLLECT_LIST_URL, JsonUtil.toJson(new HttpRequest(params[0])), params[0]);
		}

		@Override
		protected void onPostExecute(String returns) {
			super.onPostExecute(returns);
			if (JsonUtil.getReturnCode(returns) == 0) {
				String sJsonList = JsonUtil.getReturnData(returns, "collect_list");
				if (sJsonList != null) {
					List<Collect> list = new Gson().fromJson(sJsonList, new TypeToken<List<Collect>>() {}.getType());
					// Results are appended rather than replaced, so this relies on cList starting
					// empty and ListTask running once per creation.
					cList.addAll(list);
					sAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(activity, R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
			}
		}
	}

	/*
	 * 删除收藏（一个或多个）
	 */
	class DelTask extends AsyncTask<String, String, ArrayList<Collect>> {
		Activity activity;
		ArrayList<Collect> dels;

		public DelTask(Activity context, ArrayList<Collect> dels) {
			activity = context;
			this.dels = dels;
		}

		@Override
		protected ArrayList<Collect> doInBackground(String... params) {
			ArrayList<Collect> deleted = new ArrayList<Collect>();
			// Each favourite is removed with its own request, run one after another on the
			// background thread. An item joins deleted only when the server answers with code 0.
			for (Collect c : dels) {
				ExitCollet exit = new ExitCollet();
				exit.userId = userId;
				exit.objectId = c.resource_id;
				HttpConnection http = new HttpConnection();
				String returns = http.taskPost1(activity, URLConfig.ADDELCOLLECT, JsonUtil.toJson(exit), userId);
				if (JsonUtil.getReturnCode(returns) == 0) {
					deleted.add(c);
				}
			}
			return deleted;
		}

		@Override
		protected void onPostExecute(ArrayList<Collect> deleted) {
			super.onPostExecute(deleted);
			// Only confirmed items leave the display list and the adapter's selection. Failed
			// items stay visible and selected, and any shortfall shows one toast for the whole
			// batch.
			cList.removeAll(deleted);
			sAdapter.getList().removeAll(deleted);
			sAdapter.notifyDataSetChanged();
			if (deleted.size() < dels.size()) {
				Toast.makeText(activity, R.string.addcoll_feated, Toast.LENGTH_LONG).show();
			}
		}
	}
}
