/*
 * Stand-in for the Umeng SDK (not on Maven Central): no real sign-in, no network.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN, SINA
}
