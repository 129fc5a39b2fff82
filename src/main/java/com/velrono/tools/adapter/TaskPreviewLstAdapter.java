/*
 * Shows each Question as an HTML WebView row with its number, its content and lettered options.
 * Every inflated WebView is remembered so onDestroyWeb can destroy them all when the host is done.
 */
package com.velrono.tools.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.velrono.R;
import com.velrono.qrscan.entity.Question;
import com.velrono.qrscan.entity.QuestionItem;

import java.util.ArrayList;

/**
 * 试题预览：每道题一个 WebView（题目内容与选项可为HTML）
 */
public class TaskPreviewLstAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<Question> list;
	private final ArrayList<WebView> webViews = new ArrayList<WebView>();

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
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.task_preview_item, parent, false);
			// Only newly inflated rows are recorded, so a reused row's WebView appears in the list
			// once.
			webViews.add((WebView) convertView.findViewById(R.id.question_web));
		}
		Question q = list.get(position);
		StringBuilder html = new StringBuilder();
		// Numbering starts at 1 from the position, so the first row reads "1、" followed by the
		// content.
		html.append(position + 1).append("、").append(q.questionContent);
		if (q.itemList != null) {
			for (QuestionItem item : q.itemList) {
				// 选项序号从1开始：1→A
				html.append("<p>").append((char) ('A' + item.itemSquence - 1)).append("．").append(item.ItemContent).append("</p>");
			}
		}
		((WebView) convertView.findViewById(R.id.question_web)).loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
		return convertView;
	}

	/**
	 * 释放所有题目的 WebView
	 */
	public void onDestroyWeb() {
		for (WebView webView : webViews) {
			webView.destroy();
		}
		// Clearing the list after destroying keeps a second call from touching views that are
		// already destroyed.
		webViews.clear();
	}
}
