/*
 * Stand-in for the Umeng SDK (not on Maven Central): no real sign-in, no network.
 * A plain Activity: no WeChat callback ever reaches it.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
