/*
 * Shows the guide layout. Its start button stores "no" under isFirstIn through DATAConfig and then
 * opens StartActivity.
 */
package com.velrono.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;

/**
 * 引导页：首次打开时显示，开始使用后不再显示
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DATAConfig(GuideActivity.this).setMemberName("isFirstIn", "no");
				startActivity(new Intent(GuideActivity.this, StartActivity.class));
				// Finishing removes the guide from the back stack, so back from StartActivity does
				// not return here.
				finish();
			}
		});
	}
}
