package com.velrono.qrscan.ui.about;

import android.os.Bundle;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
