package com.velrono.qrscan.ui.qrcode;

import android.os.Bundle;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;

public class ScanRecordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_record);
	}
}
