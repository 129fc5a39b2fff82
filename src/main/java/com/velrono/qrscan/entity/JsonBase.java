/*
 * Serializable container for a user reply: result code and message, identity numbers, user type,
 * location ids, organization and account flags.
 */
package com.velrono.qrscan.entity;

import java.io.Serializable;

public class JsonBase implements Serializable {
	public String login_phone;
	
	public int resultCode;
	public String resultMsg;

	public String student_no;
	public String teacher_no;

	public String class_id;
	public String title;

	public String user_type_id;
	public String province_id;
	public String city_id;
	public String district_id;
	public String org_name;
	public String school_id;

	public String user_id;
	public String real_name;
	public String address;

	/**
	 * userInfo and user_info both hold a UserInfo, under two different field names.
	 */
	public UserInfo userInfo;
	
	public String profession;

	public UserInfo user_info;

	/**
	 * The three account flags default to false when not set.
	 */
	public boolean is_deleted;
	public boolean is_forbidden;
	public boolean is_locked;

	public ResponseStatus responseStatus;
}
