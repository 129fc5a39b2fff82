/*
 * Describes a single constant with its id, name, key, value and category, plus links to its parent
 * constants.
 */
package com.velrono.qrscan.entity;

public class ConstantItem {
	/**
	 * 常量标识
	 */
	public String constant_id;
	/**
	 * 常量名称
	 */
	public String constant_name;
	/**
	 * 常量键
	 */
	public String constant_key;
	/**
	 * 常量值
	 */
	public String constant_value;
	/**
	 * 分类标识
	 */
	public String category_id;
	/**
	 * 上级常量标识列表，多个用逗号分隔
	 */
	public String parent_ids;
}
