package com.velrono.qrscan.entity;

/**
 * 区详情
 * 
 * 区域 实体类
 * 
 */
public class Area {
	/**
	 * 常量标识
	 */
	public String constant_id;
	/**
	 * 常量名称
	 */
	public String constant_name;
}
