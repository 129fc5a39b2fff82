/*
 * Shows the about screen; the back button closes it, and the version line joins the about_version
 * string with the installed versionName.
 */
package com.velrono.qrscan.ui.about;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {
	private ImageButton top_left;
	private TextView about_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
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
		about_version = (TextView) findViewById(R.id.about_version);
		try {
			// If the package lookup fails, the text stays as laid out and the error is only
			// logged.
			about_version.setText(getString(R.string.about_version) + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
