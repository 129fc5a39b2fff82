package com.velrono.qrscan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 市详情
 * 
 * 市实体类
 * 
 */
public class JsonCity implements Serializable {
	/**
	 * Kept fixed so serialized copies still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 返回码 0 正常返回， -1 账号不存在，-2 密码错误，-3 账号已锁定或者被禁用 ，-4 无此权限. 1 LOGIN_TIMEOUT
	 * 2.SYSTEM_ERROR
	 */
	public int resultCode;
	/**
	 * 数据列表
	 */
	public List<City> subjectList;
}
