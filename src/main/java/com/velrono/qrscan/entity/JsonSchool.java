/*
 * Reply carrying a result code, a response status and a list of School entries under qrscan_list.
 */
package com.velrono.qrscan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取学校名称
 * 
 */
public class JsonSchool implements Serializable {
	private static final long serialVersionUID = 1L;

	public ResponseStatus responseStatus;
	/**
	 * 返回码 0 正常返回， -1账号不存在，-2 密码错误，-3账号已锁定或者被禁用 ，-4 无此权限.
	 */
	public int resultCode;
	public List<School> qrscan_list;
}
