/*
 * Builds a new HttpRequestHead on each call, carrying only the given userId.
 */
package velrono.com.utils;

import android.content.Context;

import velrono.com.base.HttpRequestHead;

public class AppactionUtil {

	/**
	 * 请求头参数
	 */
	public static HttpRequestHead geRequestHead(Context context, String userId) {
		HttpRequestHead head = new HttpRequestHead();
		head.userId = userId;
		return head;
	}
}
