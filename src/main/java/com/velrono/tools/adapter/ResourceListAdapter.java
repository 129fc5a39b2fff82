package com.velrono.tools.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrono.R;
import com.velrono.tools.base.Resoucelnfo;

import java.util.ArrayList;

public class ResourceListAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<Resoucelnfo> list;

	public ResourceListAdapter(Activity activity, ArrayList<Resoucelnfo> list) {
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
		return activity.getLayoutInflater().inflate(R.layout.resource_list_item, parent, false);
	}
}
