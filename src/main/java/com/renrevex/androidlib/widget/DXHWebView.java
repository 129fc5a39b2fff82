/*
 * Configures a WebView subclass the same way from both constructors. JavaScript is enabled, and a
 * plain WebViewClient keeps navigation inside the view. A chrome client passes each received page
 * title to an optional TextView. A JSBridge built on the same Context is registered so page
 * scripts can open URLs through Utils.openBrowser.
 */
package com.renrevex.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renrevex.androidlib.utils.Utils;

/**
 * The lookup SDK's WebView: JavaScript on, links stay in the view, the page title goes to the
 * title view, and pages reach {@link JSBridge} as "daoxuehaolib".
 */
public class DXHWebView extends WebView {
	/** The name pages use for {@link JSBridge}. */
	private static final String JSBRIDGE_NAME = "daoxuehaolib";

	private TextView mTitleView;

	public DXHWebView(Context context) {
		super(context);
		init(context);
	}

	public DXHWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The title view is optional and may be set after construction, so titles that
				// arrive before setTitleView are dropped.
				if (mTitleView != null) {
					mTitleView.setText(title);
				}
			}
		});
		addJavascriptInterface(new JSBridge(context), JSBRIDGE_NAME);
	}

	/** Shows each page's title in titleView. */
	public void setTitleView(TextView titleView) {
		mTitleView = titleView;
	}

	/** What the pages call. */
	public static class JSBridge {
		private final Context mContext;

		public JSBridge(Context context) {
			mContext = context;
		}

		/**
		 * Page scripts can reach only the methods that carry this annotation.
		 */
		@JavascriptInterface
		public void openBrowser(String url) {
			Utils.openBrowser(mContext, url);
		}
	}
}
