package com.velrono.user.entity;

public class StudentsInfo {

	public OrgInfo org;
	public String address;
	public String school_id;
	public String teacher_no;
	public String title;
}
