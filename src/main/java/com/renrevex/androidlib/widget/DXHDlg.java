/*
 * Shows a confirmation dialog with a message and two buttons, and sizes its window to 90% of the
 * screen width. By default both buttons only dismiss the dialog. Callers swap in their own confirm
 * action with setOnSureClick and set the message with setContent.
 */
package com.renrevex.androidlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renrevex.androidlib.R;

public class DXHDlg extends Dialog {

	private TextView mTextViewSure;
	private TextView mTextViewContent;

	public DXHDlg(Context context) {
		super(context);

		// The title feature must be requested before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daoxuehaolib_dxhdlg);

		mTextViewSure = (TextView) this.findViewById(R.id.daoxuehaolib_dxhdlg_btnsure);
		mTextViewContent = (TextView) findViewById(R.id.daoxuehaolib_dxhdlg_txtcontent);
		mTextViewSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dismiss();
			}
		});
		
		TextView cancle = (TextView) this.findViewById(R.id.daoxuehaolib_dxhdlg_btncancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// For a screen 1080 px wide, the dialog becomes 972 px wide.
		lp.width = (int) (d.widthPixels * 0.9);

		dialogWindow.setAttributes(lp);
		
	}

	/**
	 * This replaces the default dismiss listener, so the dialog stays open on confirm unless the
	 * new listener calls dismiss itself.
	 */
	public void setOnSureClick(View.OnClickListener onClickListener) {
		mTextViewSure.setOnClickListener(onClickListener);
	}

	public void setContent(String str) {
		// Null or whitespace-only text leaves the layout's existing message in place.
		if (str != null && str.trim().length() > 0) {
			mTextViewContent.setText(str);
		}
	}

}
