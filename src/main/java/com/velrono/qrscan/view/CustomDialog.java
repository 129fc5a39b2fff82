/*
 * Dialog that shows the custom_dialog layout and closes itself when its custom_dialog_ok button is
 * pressed.
 */
package com.velrono.qrscan.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velrono.R;

/**
 * 下载记录提交成功的提示框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Activity activity) {
		super(activity);
		setContentView(R.layout.custom_dialog);
		findViewById(R.id.custom_dialog_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
