package com.velrono.user.activity;

import android.os.Bundle;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;

public class PicTypeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_type);
	}
}
