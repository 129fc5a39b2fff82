/*
 * Lets the user pick a gender and returns it to the calling activity. initView wires the back
 * button and the two option rows to one shared click listener and sets the title text. Every click
 * that finishes the screen uses result code 10013: the back button returns an Intent without
 * extras, while the two rows return an Intent whose "SEX" extra is 男 (relative_nan) or 女
 * (relative_nv). The caller therefore tells a cancel from a choice by whether "SEX" is present,
 * not by the result code.
 */
package com.velrono.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;

public class UsersexActivity extends BaseActivity {

	private Button top_left;
	private RelativeLayout relative_nan,relative_nv;
	/**
	 * Holds the chosen value only until it is put into the result Intent; the activity finishes
	 * right after.
	 */
	private String sex="";
	private TextView top_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_sex_layout);
		initView();
	}




	@Override
	public void initView() {
		super.initView();

		top_left = (Button) findViewById(R.id.top_left);
		top_left.setOnClickListener(click);

		relative_nan = (RelativeLayout) findViewById(R.id.relative_nan);
		relative_nan.setOnClickListener(click);
		
		relative_nv = (RelativeLayout) findViewById(R.id.relative_nv);
		relative_nv.setOnClickListener(click);

		top_text = (TextView)findViewById(R.id.top_text);	
		top_text.setText("性别");
	}
	private void setSRC(final ImageView go,final ImageView to){
		go.setBackgroundResource(R.drawable.no);
		to.setBackgroundResource(R.drawable.yes);
	}

	/**
	 * Shared by the back button and both option rows, so the switch on the view id decides which
	 * result is returned.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left:
				// An empty Intent is returned instead of null, so the caller always receives data,
				// just without a "SEX" extra.
				setResult(10013, new Intent());
				finish();
				break;
			case R.id.relative_nan:
				sex = "男";
				Intent intent1 = new Intent();
				intent1.putExtra("SEX", sex);
				setResult(10013, intent1);
				finish();
				break;
			case R.id.relative_nv:
				sex = "女";
				Intent intent2 = new Intent();
				intent2.putExtra("SEX", sex);
				setResult(10013, intent2);
				finish();
				break;
			default:
				break;
			}

		}
	};


}
