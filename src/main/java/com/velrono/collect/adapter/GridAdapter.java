/*
 * Supplies GridBase entries to a grid or list view, inflating a row layout only for new cells and
 * reusing recycled cells through a tagged holder. getCount, getItem and getView all read the list
 * passed to the constructor. Positions index that list directly, so later changes to it show once
 * the view refreshes.
 */
package com.velrono.collect.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.R;
import com.velrono.collect.base.GridBase;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

	private Activity activity=null;
	private ArrayList<GridBase> array=null;

	public GridAdapter(Activity activity, ArrayList<GridBase> array) {
		super();
		this.activity = activity;
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandView holder=null;
		// A new cell is inflated and its two child views are looked up once, then kept as the tag.
		// A recycled cell reads them back from the tag.
		if(convertView==null){
			holder=new HandView();
			convertView=LayoutInflater.from(activity).inflate(R.layout.grod_list_item, null);
			holder.image=(ImageView)convertView.findViewById(R.id.grid_image);
			holder.name=(TextView)convertView.findViewById(R.id.grid_name);
			convertView.setTag(holder);
		}else {
			holder=(HandView) convertView.getTag();
		}
		GridBase item=array.get(position);
		// name holds a string resource id, so intValue picks the setText(int) overload. A null
		// name throws here.
		holder.name.setText(item.name.intValue());
		// image is a drawable resource id and is set as the background, not as the image source.
		holder.image.setBackgroundResource(item.image);
		return convertView;
	}

	class HandView {
		public ImageView image;
		public TextView name;
	}
}
