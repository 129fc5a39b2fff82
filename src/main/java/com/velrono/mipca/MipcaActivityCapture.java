package com.velrono.mipca;

import android.os.Bundle;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;

public class MipcaActivityCapture extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
	}
}
