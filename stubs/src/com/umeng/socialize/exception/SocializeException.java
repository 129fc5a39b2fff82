/*
 * Stand-in for the Umeng SDK (not on Maven Central): no real sign-in, no network.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	public SocializeException(String msg) {
		super(msg);
	}
}
