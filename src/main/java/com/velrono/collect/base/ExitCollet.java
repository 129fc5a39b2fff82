/*
 * Holds a user id, an object id and the isadddel flag, which defaults to 1.
 */
package com.velrono.collect.base;

public class ExitCollet {
	
	public String userId;
	public String objectId;
	public int isadddel=1;

}
