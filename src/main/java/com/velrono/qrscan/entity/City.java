package com.velrono.qrscan.entity;

/**
 * 城市 实体类
 */
public class City {
	/**
	 * 常量标识
	 */
	public String constant_id;
	/**
	 * 常量名称
	 */
	public String constant_name;
}
