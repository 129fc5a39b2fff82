/*
 * Shows a help page inside the library: onCreate sets the layout, puts the helper title string in
 * the title bar and loads a fixed help URL into a DXHWebView. onBackPress takes a View, so it can
 * serve as a click handler, and closes the screen through onBackPressed.
 */
package com.renrevex.androidlib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrevex.androidlib.widget.DXHWebView;

/**
 * 到学号use贴士页面
 *
 */
public class RenreVexLibHelperActivity extends Activity {
	private static final String URL_HELPER = "http://dxhslb.renrevex.com:9095/LFT-GuidanceLearn/versions/v1.8/dest/ios/page/quest/intro.html";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daoxuehaolib_activity_helper);
		TextView tvView = (TextView)findViewById(R.id.text_title);
		tvView.setText(getString(R.string.daoxuehaolib_helper));
		DXHWebView webView = (DXHWebView) findViewById(R.id.daoxuehaolib_dxhwebview_helper);
		webView.loadUrl(URL_HELPER);
	}
	
	public void onBackPress(View v) {
		onBackPressed();
	}
}
