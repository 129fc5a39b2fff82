/*
 * Pairs a drawable resource id with a string resource id for one grid cell.
 */
package com.velrono.collect.base;

public class GridBase {
	
	/**
	 * 图片id
	 */
	public Integer image;
	/**
	 * 资源名
	 */
	public Integer name;

}
