/*
 * Stand-in for the Umeng SDK (not on Maven Central): no real sign-in, no network.
 * Sign-in fails (onStart, then onError) unless a test granted the platform an account
 * (UMServiceFactory.grantAccount); callbacks are called synchronously on the caller's thread.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		Object[] account = UMServiceFactory.ACCOUNTS.get(platform);
		if (account == null) {
			listener.onError(new SocializeException("no account for " + platform),
					platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("uid", (String) account[0]);
		value.putString("access_token", (String) account[1]);
		value.putLong("expires_in", (Long) account[2]);
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMDataListener listener) {
		listener.onStart();
		Object[] account = UMServiceFactory.ACCOUNTS.get(platform);
		if (account == null) {
			listener.onComplete(400, null);
			return;
		}
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("unionid", account[0]);
		listener.onComplete(200, info);
	}

	public static class SocializeConfig {

		private UMSsoHandler ssoHandler;

		public void setSsoHandler(UMSsoHandler handler) {
			ssoHandler = handler;
		}

		/** The handler set, when requestCode is the one it would start its sign-in with. */
		public UMSsoHandler getSsoHandler(int requestCode) {
			if (ssoHandler != null && ssoHandler.getRequestCode() == requestCode) {
				return ssoHandler;
			}
			return null;
		}
	}
}
