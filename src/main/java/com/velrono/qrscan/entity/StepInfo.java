/*
 * A category key with the list of constant items in it.
 */
package com.velrono.qrscan.entity;

import java.util.List;

public class StepInfo {
	/**
	 * 常量
	 */
	public List<ConstantItem> constant_item_list;
	/**
	 * 分类键
	 */
	public String category_key;

}
