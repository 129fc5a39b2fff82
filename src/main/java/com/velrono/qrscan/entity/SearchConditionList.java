/*
 * One search condition of key, operator and value, the same shape as ResRequest.
 */
package com.velrono.qrscan.entity;

public class SearchConditionList {
	/**
	 * 字段名
	 */
	public String key;
	/**
	 * 查询操作符，为空时为等于操作(此处为同级筛选条件，逻辑关系为“or”)
	 */
	public String operator;
	/**
	 * 常量值
	 */
	public String value;
}
