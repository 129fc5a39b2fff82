/*
 * Stand-in for the Umeng SDK (not on Maven Central): no real sign-in, no network.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	/** The request code a sign-in screen of this platform would be started with. */
	public abstract int getRequestCode();

	/** No sign-in screen is ever started, so there is no result to take. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
