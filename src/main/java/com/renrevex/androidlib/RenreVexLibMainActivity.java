/*
 * Hosts the query screen: a first page with one input field, and a result page with a second input
 * field above a DXHWebView that shows the result. A query starts from either field's send key or
 * search handler, or from a string extra in the launching Intent, and always goes through
 * search(). search() checks the network, the credential values, a reflective class lookup and a
 * device id, then loads a signed URL built by getUrl(). The credential fields are filled by
 * initRenreVexLibData() and read by getUrl(), and search() reloads them on every call. Pause,
 * resume and destroy are passed on to the web view, and Back walks its history before closing.
 */
package com.renrevex.androidlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.androidlib.utils.Utils;
import com.renrevex.androidlib.widget.DXHDlg;
import com.renrevex.androidlib.widget.DXHWebView;
import com.renrevex.enc.DXHEnc;

import java.lang.reflect.Method;
import java.net.URLEncoder;

/**
 * 到学号Lib的主页面；包括到学号输入等
 *
 */
public class RenreVexLibMainActivity extends Activity {
	/**
	 * 启动DaoXueHaoLibMainActivity时，intent携带到学号的key；没有则不执行查询
	 */
	public static final String KEY_DXH_INPUT_VALUE = "RenreVexLib-" + "KEY_DXH_INPUT_VALUE";
	/** 到学号的授权码的标识key */
	private static final String DAOXUEHAOLIB_APPKEY_KEY = "DAOXUEHAOLIB_APPKEY";
	/** 到学号的渠道的标识key */
	private static final String DAOXUEHAOLIB_CHANNEL_KEY = "DAOXUEHAOLIB_CHANNEL";
	/** 到学号的token的标识key */
	private static final String DAOXUEHAOLIB_TOKEN_KEY = "DAOXUEHAOLIB_TOKEN";
	
	/** 到学号SDK的版本号 */
	private static final String DAOXUEHAOLIB_VERSION = "V1.0";
	/** 到学号的web查询URL地址 */
	private static final String DAOXUEHAOLIB_DXH_URL = "https://developer.renrevex.com/api/v1/questinfo/openQuestionForWeb?";
	/** 到学号App的Android下载地址 */
	private static final String DAOXUEHAOLIB_DXH_APP_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lft.turn";
	/** 到学号的JS使用的对象名字 */
	private static final String DAOXUEHAOLIB_JSBRIDGEOBJ = "daoxuehaolib";
	/** 到学号的友盟统计key */
	private static final String DAOXUEHAOLIB_UMENG_KEY = "YOUR_UMENG_APPKEY";
	/**
	 * Empty until initRenreVexLibData() runs; getUrl() puts the app key and token into the query
	 * string unencoded.
	 */
	private String mRenreVexLibAppKey = "";
	private String mRenreVexLibChannel = "";
	private String mRenreVexLibToken = "";
	/** 到学号第一个页面的输入框 */
	private EditText mEditTextMid;
	/** 到学号第二个页面的输入框 */
	private EditText mEditTextBottom;
	/** 第二个输入框的父类 */
	private LinearLayout mLayoutBottom;
	/** 第一个输入框的父类 */
	private RelativeLayout mLayoutMid;
	/** 标题栏按钮 */
	private ImageButton mBtnBack;
	/** 标题栏中间的文本信息 */
	private TextView mTViewTitle;
	/** 到学号的查询结果显示WebView */
	private DXHWebView mDxhWebView;
	/**
	 * Created once in onCreate and reused by OnDownloadDXHClick; its confirm button dismisses it
	 * before opening the download page in a browser.
	 */
	private DXHDlg mDxhDlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daoxuehaolib_activity_main);
		mDxhWebView = (DXHWebView) findViewById(R.id.daoxuehaolib_dxhwebview);
		mTViewTitle = (TextView)findViewById(R.id.text_title);
		mDxhWebView.setTitleView(mTViewTitle);
		mLayoutMid = (RelativeLayout) findViewById(R.id.daoxuehaolib_activity_mid);
		mLayoutBottom = (LinearLayout) findViewById(R.id.daoxuehaolib_activity_bottom);
		mEditTextMid = (EditText) findViewById(R.id.daoxuehaolib_dxh_input);
		mEditTextBottom = (EditText) findViewById(R.id.daoxuehaolib_dxh_input_bottom);
		mBtnBack = (ImageButton) findViewById(R.id.btn_back);
		mEditTextMid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// IME actions arrive with a null event, so the null check lets the send action
				// through without dereferencing it; the search handler ignores its View argument,
				// so null is passed.
				if (actionId == EditorInfo.IME_ACTION_SEND || 
						event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					onMidSearchClick(null);
				}
				// Returns true for every action, so the field consumes all editor actions, not
				// only send or Enter.
				return true;
			}
		});
		
		mEditTextBottom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND || 
						event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					onBottomSearchClick(null);
				}
				return true;
			}
		});
		
		// The dialog is created here once with its content text and confirm listener, and
		// OnDownloadDXHClick only shows it.
		mDxhDlg = new DXHDlg(this);
		mDxhDlg.setContent(getString(R.string.daoxuehaolib_download_dxh));
		mDxhDlg.setOnSureClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDxhDlg.dismiss();
				Utils.openBrowser(RenreVexLibMainActivity.this, DAOXUEHAOLIB_DXH_APP_DOWNLOAD_URL);
			}
		});
		
		// Runs before the credential check below, but search() re-reads the credentials itself, so
		// a query driven by the extra does not depend on this order.
		checkIntentParams();
		
		
		// Only the first failing check is toasted: the class lookup runs only when both
		// credentials are present.
		if(!initRenreVexLibData()) {
			Utils.toast(this, getString(R.string.daoxuehaolib_check_dxhdata));
		} else if(!checkHunXiao()) {
			Utils.toast(this, getString(R.string.daoxuehaolib_forget_hunxiao));
		}
		
	}
	
	/**
	 * Returns true only when the nested class DXHWebView$JSBridge and its openBrowser(String)
	 * method can both be found under these exact names; any exception leaves method null and
	 * yields false.
	 */
	private boolean checkHunXiao() {
		Method method = null;
		boolean result = true;
		try {
			//判断混淆类
			Class<?> clazz = Class.forName("com.renrevex.androidlib.widget.DXHWebView$JSBridge");
			method = clazz.getDeclaredMethod("openBrowser", String.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (method == null) {
			result = false;
		}
		return result;
	}
	
	/**
	 * 到学号处理Intent传递的到学号的输入信息，如果有直接查询
	 */
	private void checkIntentParams() {
		Intent intent = getIntent();
		if(intent != null) {
			String dxh = intent.getStringExtra(KEY_DXH_INPUT_VALUE);
			// With no extra, nothing happens and the first page stays visible for manual input.
			if(dxh != null) {
				hideMidViews();
				search(dxh);
			}
		}
	}
	
	/**
	 * 初始化到学号的授权信息
	 * @return 成功，true。获取不到到学号的信息，false
	 */
	private boolean initRenreVexLibData() {
		// The channel key is not read here; only the app key and token decide success.
		mRenreVexLibAppKey = Utils.getMetaValue(this, DAOXUEHAOLIB_APPKEY_KEY);
		mRenreVexLibToken = Utils.getMetaValue(this, DAOXUEHAOLIB_TOKEN_KEY);
		
		// Both values must be non-null and non-empty, e.g. a token of "" gives false even when the
		// app key is set.
		return (mRenreVexLibAppKey != null && mRenreVexLibToken != null && 
				mRenreVexLibAppKey.length() > 0 && mRenreVexLibToken.length() > 0);
	}
	
	
	private void initUMENG() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Looked up by reflection on the runtime class, and any failure is swallowed, so a
			// missing or failing onPause leaves the activity's own pause unaffected.
			mDxhWebView.getClass().getMethod("onPause").invoke(mDxhWebView, (Object[])null);
		}catch(Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			mDxhWebView.getClass().getMethod("onResume").invoke(mDxhWebView, (Object[])null);
		}catch(Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDxhWebView.destroy();
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null) {
			// Uses the decor view's window token, so the keyboard is hidden whichever of the two
			// fields has focus.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}
	
	/**
	 * 点击“下载到学号”按钮事件
	 * @param v	
	 */
	public void OnDownloadDXHClick(View v) {
		mDxhDlg.show();
	}
	
	/**
	 * 隐藏第一个页面的控件
	 */
	private void hideMidViews() {
		// Switches from the first page to the result page: the web view and bottom input bar
		// appear and the middle input block is removed from layout.
		mDxhWebView.setVisibility(View.VISIBLE);
		mLayoutBottom.setVisibility(View.VISIBLE);
		mLayoutMid.setVisibility(View.GONE);
	}
	
	/**
	 * 点击第一个页面的搜索事件。输入不为空时切换到结果页面并查询
	 * @param v	
	 */
	public void onMidSearchClick(View v) {
		String dxh = mEditTextMid.getText().toString().trim();
		// Input is trimmed first, so "   " becomes empty and is ignored without switching pages.
		if(dxh.length() != 0) {
			hideMidViews();
			search(dxh);
		}
	}
	
	/**
	 * 点击帮助事件。有网络时打开帮助页面；没有网络，Toast提示
	 * @param v	
	 */
	public void OnHelperClick(View v)
	{
		// Network is checked before launching, since the helper screen only loads a remote page.
		if (!Utils.isNetworkAvailable(this)) {
			Utils.toast(this, R.string.daoxuehaolib_check_network);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, RenreVexLibHelperActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 查询和显示结果WebView控制
	 * @param dxh 到学号
	 */
	private void search(String dxh) {
		hideSoftInput();
		// Each failed check shows its own toast and nothing is loaded; an empty device id from
		// Utils.getMacAddress is treated as a missing permission.
		if(Utils.isNetworkAvailable(this)) {
			
			//检测一遍是否已经初始化过了
			if(!initRenreVexLibData()) {
				Utils.toast(this, R.string.daoxuehaolib_check_dxhdata);
			} else if(!checkHunXiao()) {
				Utils.toast(this, R.string.daoxuehaolib_forget_hunxiao);
			} else if(Utils.getMacAddress(this).length() == 0) {
				//打印可能是权限有问题
				Utils.toast(this, R.string.daoxuehaolib_forget_permission);
			} else {
				// Reached only when every check passes: the back button image changes to the close
				// drawable and any exception from building the URL is printed instead of crashing.
				mBtnBack.setBackgroundResource(R.drawable.daoxuehaolib_btn_close_top);
				try{
					mDxhWebView.loadUrl(getUrl(dxh));
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Utils.toast(this, R.string.daoxuehaolib_check_network);
			// The query is copied into the bottom field so it can be resent from the result page
			// once the network returns.
			mEditTextBottom.setText(dxh);
		}
	}
	
	/**
	 * 
	 * @param dxh 到学号
	 * @return {@link #DAOXUEHAOLIB_DXH_URL} + 参数，附带签名
	 * @throws Exception
	 */
	private String getUrl(String dxh) throws Exception {
		// Only dxh is URL-encoded as UTF-8, e.g. "a b" becomes "a+b"; the parameter order here is
		// the exact string passed to the signer.
		String params = "dxh=" + URLEncoder.encode(dxh, "UTF-8") 
				+ "&appkey=" + mRenreVexLibAppKey + "&token=" + mRenreVexLibToken;
		params += ("&deviceId=" + Utils.getMacAddress(this) + "&version=" + DAOXUEHAOLIB_VERSION
				+ "&timeStamp=" + System.currentTimeMillis() + "&plat=android");
		// The sign is computed over the whole params string with the token, so changing any field,
		// its order or its encoding changes the signature; it is appended last so it is not part
		// of its own input.
		String sign = DXHEnc.encodeSDK(this, params, mRenreVexLibToken);
		return DAOXUEHAOLIB_DXH_URL + params + "&sign=" + sign;
	}
	
	/**
	 * 点击第二个页面的搜索事件。输入不为空时进行查询
	 * @param v	
	 */
	public void onBottomSearchClick(View v) {
		String dxh = mEditTextBottom.getText().toString().trim();
		// Unlike onMidSearchClick, no page switch is needed because this field is only visible on
		// the result page.
		if(dxh.length() != 0) {
			search(dxh);
		}
	}
	
	/**
	 * 关闭到学号
	 * @param v
	 */
	public void onBackPress(View v) {
		onBackPressed();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's history; only when it has none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDxhWebView != null && mDxhWebView.canGoBack()) {
        	mDxhWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
