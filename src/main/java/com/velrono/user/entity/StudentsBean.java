/*
 * Serializable user profile holding contact, type and school fields plus nested location, teacher
 * details and a response status. Its nested types in this package (QrscanInfo, StudentsInfo with
 * OrgInfo, ResponseStatus) all implement Serializable as well, so the whole object graph does too.
 */
package com.velrono.user.entity;

import java.io.Serializable;

public class StudentsBean implements Serializable {
	public String gender;
	public String login_phone;
	public String create_time;
	public QrscanInfo qrscan;
	public String editor;
	public String user_type_id;
	public String user_type_value;
	public String img_head_url;
	public String login_email;
	public String user_id;
	public String address;
	public String real_name;
	public StudentsInfo teacher;
	public ResponseStatus responseStatus;
	public String org;
	public String title;
	public String teacher_no;
	public String parent;
	public String section_id;
	public String school_id;

}
