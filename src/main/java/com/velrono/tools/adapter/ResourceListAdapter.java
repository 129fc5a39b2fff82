/*
 * Binds a list of Resoucelnfo to rows that show an icon and the resource name, reusing the
 * recycled row view when the ListView passes one. getImage chooses the icon: it checks the
 * resource type first and otherwise uses the same file-type mapping as SwipeAdapter.
 */
package com.velrono.tools.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.R;
import com.velrono.collect.adapter.SwipeAdapter;
import com.velrono.tools.base.Resoucelnfo;

import java.util.ArrayList;

/**
 * 资源列表：类型图标 + 资源名
 */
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
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.resource_list_item, parent, false);
		}
		Resoucelnfo r = list.get(position);
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(getImage(r));
		((TextView) convertView.findViewById(R.id.tv_title)).setText(r.resource_name);
		return convertView;
	}

	/**
	 * 题目按资源类型，其他按文件类型显示图标（与收藏列表相同）
	 */
	private int getImage(Resoucelnfo r) {
		// Type 104002 always gets the question icon, whatever its file type.
		if (r.resource_type_id == 104002) {
			return R.drawable.question_image;
		}
		return SwipeAdapter.getImage(r.file_type_id);
	}
}
