/*
 * Reply carrying a response status and Section lists under two field names, constantList and
 * constant_list.
 */
package com.velrono.qrscan.entity;

import java.io.Serializable;
import java.util.List;

public class JsonSection implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 返回码 0 正常返回， -1账号不存在，-2 密码错误，-3账号已锁定或者被禁用 ，-4 无此权限.
	 */
	public ResponseStatus responseStatus;
	public List<Section> constantList;
	public List<Section> constant_list;
}
