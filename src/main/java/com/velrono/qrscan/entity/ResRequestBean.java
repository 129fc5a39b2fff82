/*
 * Serializable search request holding a list of key, operator and value conditions.
 */
package com.velrono.qrscan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 请求实体
 * 
 */
public class ResRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 字段条件列表
	 */
	public List<ResRequest> searchConditionList;

}
