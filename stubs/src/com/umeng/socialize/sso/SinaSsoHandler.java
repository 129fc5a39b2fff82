/*
 * Stand-in for the Umeng SDK (not on Maven Central): no real sign-in, no network.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	@Override
	public int getRequestCode() {
		return 5650;
	}
}
