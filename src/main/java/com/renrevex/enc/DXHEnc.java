/*
 * Wraps native encoding routines in the DXHUtils library, which the static block loads when the
 * class is first used, before any native method can run. A map is first flattened into a
 * query-style string, then passed with a context and token to the native encoder.
 */
package com.renrevex.enc;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;

public class DXHEnc {
	static {
		System.loadLibrary("DXHUtils");
	}

	private static String getParams(Map<String,String> requestParamsMap){
		StringBuffer params=new StringBuffer();
		// Pairs follow the map's iteration order, so a HashMap may yield a different order than
		// the caller inserted.
		Iterator<Map.Entry<String,String>> it=requestParamsMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String,String> element=it.next();
			params.append(element.getKey());
			params.append("=");
			params.append(element.getValue());
			params.append("&");
		}
		// This trims the trailing "&", so {a=1, b=2} becomes "a=1&b=2" and an empty map gives "".
		if(params.length()>0){
			params.deleteCharAt(params.length() - 1);
		}
		return params.toString();
	}
	public static String encodeDXH(Context context,Map<String,String> value,String token) {
		String p = getParams(value);
		// An empty map returns "" without calling native code.
		if (p.length() == 0) {
			return "";
		}
		return encode2(context, p, token);
	}
	
	public static String encodeDXH(Context context,String value,String token) {
		return encode2(context, value, token);
	}
	
	public static String encodeSDK(Context context,String value,String token) {
		return encode3(context, value, token);
	}
	
	public static native String encode(String value);

	private static native String encode2(Context context,String value,String token);
	
	private static native String encode3(Context context,String value,String token);
	
	private static native String decode(String value);
}
