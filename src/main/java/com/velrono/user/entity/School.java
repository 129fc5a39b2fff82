/*
 * One school entry with its organization name, user id and school value.
 */
package com.velrono.user.entity;

public class School {

	public String org_name;
	public String user_id;
	public String school_value;
}
