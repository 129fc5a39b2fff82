package com.velrono.qrscan.entity;

/**
 * 获取学校实体类
 */
public class School {
	/* 用户ID */
	public String user_id;
	/* 学校名称 */
	public String school_value;
	/* 机构名称 */
	public String org_name;
}
