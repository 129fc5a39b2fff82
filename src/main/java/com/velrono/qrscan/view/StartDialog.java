/*
 * Dialog that the back key cannot cancel. The caller's single listener handles both buttons and
 * has to tell them apart by view id.
 */
package com.velrono.qrscan.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velrono.R;

/**
 * 缓存更新失败的提示框：bu_yes 重试，bu_no 跳过
 */
public class StartDialog extends Dialog {

	public StartDialog(Activity activity, View.OnClickListener click) {
		super(activity);
		setContentView(R.layout.start_dialog);
		setCancelable(false);
		findViewById(R.id.bu_yes).setOnClickListener(click);
		findViewById(R.id.bu_no).setOnClickListener(click);
	}
}
