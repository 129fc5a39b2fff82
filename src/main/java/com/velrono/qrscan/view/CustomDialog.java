package com.velrono.qrscan.view;

import android.app.Activity;
import android.app.Dialog;

import com.velrono.R;

/**
 * 下载记录提交成功的提示框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Activity activity) {
		super(activity);
		setContentView(R.layout.custom_dialog);
	}
}
