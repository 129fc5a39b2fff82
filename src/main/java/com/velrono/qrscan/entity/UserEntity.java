/*
 * Serializable user summary: grade id, user name, user type, phone and school id, all kept as
 * strings.
 */
package com.velrono.qrscan.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
	public String gradeID;
	public String UserName;
	/**
	 * 用户类别，Enum(1学生，2老师，3家长，4:机构管理人员，5教学管理人员，6系统管理员)
	 */
	public String UserType;

	public String phone;
	/**
	 * 学校
	 */
	public String schoolID;
}
