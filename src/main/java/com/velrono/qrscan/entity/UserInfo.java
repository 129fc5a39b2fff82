/*
 * Full user profile with identity, location ids, school or organization, contact details, points,
 * titles and account flags. JsonBase and LoginReturn embed it.
 */
package com.velrono.qrscan.entity;

public class UserInfo {
	public String province_id;
	public String city_id;
	public String district_id;
	public String gender;
	public String image_head_url;
	public String school_value;
	public String login_email;
	public String editor_title_id;
	/**
	 * is_deleted, is_locked and is_forbidden default to false when they are not set.
	 */
	public boolean is_deleted;
	public String department_id;
	public String remark;
	public boolean is_locked;
	public String real_name;
	public boolean is_forbidden;
	/**
	 * 学生：班级名称， 教师：学校名称，教、学管理人员：机构名称，家长：空
	 */
	public String org_name;
	/**
	 * 学生编号，必填，入学的年份20XX+四位数字流水号
	 */
	public String student_no;
	/**
	 * 用户ID
	 */
	public String user_id;
	/**
	 * current_points and total_points are strings, so callers must parse them before doing
	 * arithmetic.
	 */
	public String current_points;
	public String total_points;
	public String title;
	public String address;
	public String UserName;
	public String Passwd;
	/**
	 * 手机号
	 */
	public String login_phone;
	public String signature;
	/**
	 * 用户类别标识, {1学生，2老师，3家长，4:机构管理人员，5教学管理人员，6系统管理员}
	 */
	public String user_type_id;
	public String profession;
	/**
	 * 机构标识
	 */
	public String school_id;
	public String birthday;
	/**
	 * 班级标识
	 */
	public String class_id;
	/**
	 * 机构人员不需要，非安全需要填写
	 */
	public String teacher_no;
}
