/*
 * A section with its id, name, key and info text, plus two ConstantList lists under different
 * field names.
 */
package com.velrono.qrscan.entity;

import java.util.List;

public class Section {
	public List<ConstantList> constantList;
	public List<ConstantList> constant_item_list;
	/**
	 * 节信息
	 */
	public String section_info;
	public String key;
	/**
	 * 常量标识
	 */
	public String constant_id;
	/**
	 * 常量名称
	 */
	public String constant_name;

}
