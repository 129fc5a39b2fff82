/*
 * Stand-in for the Umeng analytics SDK (not on Maven Central): records nothing, no network.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onKillProcess(Context context) {
	}

	public static void onProfileSignIn(String uid) {
	}
}
