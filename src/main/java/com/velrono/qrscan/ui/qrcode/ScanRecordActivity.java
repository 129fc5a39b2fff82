/*
 * Lists the scan history kept as JSON in local storage, filtered to the current user, and reopens
 * a record's resource list on tap. The stored array is parsed with Gson, and matching records fill
 * two lists in the same order. records holds the objects and rows holds the name and date maps
 * that the SimpleAdapter shows, so a click position indexes both.
 */
package com.velrono.qrscan.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.entity.ScanRecord;
import com.velrono.tools.activity.ResourceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描记录：当前用户的记录（名称、日期），点击重新打开资源列表
 */
public class ScanRecordActivity extends BaseActivity {
	private ImageButton top_left;
	private ListView rListView;
	private ArrayList<ScanRecord> records = new ArrayList<ScanRecord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_record);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		top_left = (ImageButton) findViewById(R.id.top_left);
		top_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		DATAConfig config = new DATAConfig(this);
		String userId = config.getMemberName("userId");
		String json = config.getMemberName(DATAConfig.CAMERA_SCAN_LIST_JSON);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// With no stored JSON, the list stays empty.
		if (json != null) {
			ArrayList<ScanRecord> all = new Gson().fromJson(json, new TypeToken<ArrayList<ScanRecord>>() {}.getType());
			for (ScanRecord record : all) {
				// Records without a user id never match. When no user id is stored, nothing
				// matches, because equals(null) is false.
				if (record.userId != null && record.userId.equals(userId)) {
					records.add(record);
					Map<String, String> row = new HashMap<String, String>();
					row.put("name", record.name);
					row.put("date", record.date);
					rows.add(row);
				}
			}
		}
		rListView = (ListView) findViewById(R.id.rListView);
		// The keys "name" and "date" fill tv_title and tv_msg in scan_record_item, in that order.
		rListView.setAdapter(new SimpleAdapter(this, rows, R.layout.scan_record_item,
				new String[] { "name", "date" }, new int[] { R.id.tv_title, R.id.tv_msg }));
		rListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ScanRecordActivity.this, ResourceActivity.class);
				intent.putExtra("SID", records.get(position).sId);
				intent.putExtra("Statics", 1);// 不再写扫描记录
				startActivity(intent);
			}
		});
	}
}
