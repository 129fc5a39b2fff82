/*
 * A WebActivity whose page address is built from the server base URL, the open-file path and the
 * SID extra, with its own title text.
 */
package com.velrono.tools.activity;

import android.os.Bundle;
import android.widget.TextView;

import velrono.com.config.URLCommonConfig;

import com.velrono.R;

/**
 * 视频资源：按资源ID（SID）打开资源页面，视频在页面中播放
 */
public class OpenWebActivity extends WebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.top_text)).setText(R.string.open_web_title);
	}

	@Override
	protected String getPageUrl() {
		return URLCommonConfig.GetUrl() + URLCommonConfig.WEB_OPEN_FILE + getIntent().getStringExtra("SID");
	}
}
