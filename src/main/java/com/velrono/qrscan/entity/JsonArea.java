package com.velrono.qrscan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * subjectList holds Area entries; a resultCode of 0 means a normal return.
 */
public class JsonArea implements Serializable {
	/**
	 * 返回码 0 正常返回， -1 账号不存在，-2 密码错误，-3 账号已锁定或者被禁用 ，-4 无此权限. 1 LOGIN_TIMEOUT
	 * 2.SYSTEM_ERROR
	 */
	public int resultCode;
	/**
	 * 所有数据列表
	 */
	public List<Area> subjectList;
}
