/*
 * Stand-in for the Umeng SDK (not on Maven Central): no real sign-in, no network.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	public int getRequestCode() {
		return 5651;
	}

	public void setTargetUrl(String url) {
	}

	public void addToSocialSDK() {
	}
}
