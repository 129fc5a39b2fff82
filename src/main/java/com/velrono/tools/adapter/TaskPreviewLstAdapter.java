package com.velrono.tools.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrono.R;
import com.velrono.qrscan.entity.Question;

import java.util.ArrayList;

public class TaskPreviewLstAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<Question> list;

	public TaskPreviewLstAdapter(Activity activity, ArrayList<Question> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return activity.getLayoutInflater().inflate(R.layout.task_preview_item, parent, false);
	}

	public void onDestroyWeb() {
	}
}
