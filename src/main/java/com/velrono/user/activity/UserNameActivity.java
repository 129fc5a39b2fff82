/*
 * Screen for editing the user's name. It fills the field from the "USER_NAME" extra and, on back
 * or save, returns result code 10014 with a name under "NAME" before finishing.
 */
package com.velrono.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;

public class UserNameActivity extends BaseActivity {
	private Button top_left;
	private Button top_rigth;
	private ImageView exit_txt;
	private EditText user_name_edit;
	private String name = "";
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_name_layout);
		intent = this.getIntent();
		// Kept as the fallback returned when the user leaves or saves an empty field.
		name = intent.getStringExtra("USER_NAME");
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		top_left = (Button) findViewById(R.id.top_left);
		top_left.setOnClickListener(click);
		top_rigth = (Button) findViewById(R.id.top_rigth);
		top_rigth.setText("保存");
		top_rigth.setVisibility(View.VISIBLE);
		top_rigth.setOnClickListener(click);
		user_name_edit = (EditText) findViewById(R.id.user_name_edit);
		user_name_edit.setText(name);
		exit_txt = (ImageView) findViewById(R.id.exit_txt);
		exit_txt.setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
			// 返回
			case R.id.top_left:
				Intent mIntent1 = new Intent();
				// 设置结果，并进行传送
				mIntent1.putExtra("NAME", name);
				// Back returns the name the screen was opened with, discarding any edit.
				UserNameActivity.this.setResult(10014, mIntent1);
				finish();
				break;
			// 保存名字
			case R.id.top_rigth:
				String NAME = user_name_edit.getText().toString();
				// Up to six characters are accepted: "ABCDEF" (6) is saved, while "ABCDEFG" (7)
				// only shows the toast and stays on screen.
				if (NAME.length() < 7) {
					Intent mIntent = new Intent();
					// 设置结果，并进行传送
					if (NAME.length() > 0) {
						mIntent.putExtra("NAME", user_name_edit.getText()
								.toString());
					} else {
						mIntent.putExtra("NAME", name);
					}

					UserNameActivity.this.setResult(10014, mIntent);
					finish();
				} else {
					Toast.makeText(UserNameActivity.this, "姓名不能大于6个字", Toast.LENGTH_SHORT)
							.show();
				}

				break;
			case R.id.exit_txt:
				// Clearing returns nothing by itself; saving afterwards returns the original name.
				user_name_edit.setText("");
				break;
			default:
				break;
			}
		}
	};

}
