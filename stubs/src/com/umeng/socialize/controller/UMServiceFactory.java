/*
 * Stand-in for the Umeng SDK (not on Maven Central): no real sign-in, no network.
 * It grants no account by itself: only a test's own grantAccount() sets one per platform.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMServiceFactory {

	/** Accounts granted by tests, per platform: {uid, access_token, expires_in}. */
	static final Map<SHARE_MEDIA, Object[]> ACCOUNTS = new EnumMap<SHARE_MEDIA, Object[]>(
			SHARE_MEDIA.class);

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}

	/** Test hook: the next sign-in with this platform grants this account. */
	public static void grantAccount(SHARE_MEDIA platform, String uid,
			String accessToken, long expiresIn) {
		ACCOUNTS.put(platform, new Object[] { uid, accessToken, expiresIn });
	}

	/** Test hook: removes every granted account. */
	public static void clearAccounts() {
		ACCOUNTS.clear();
	}
}
