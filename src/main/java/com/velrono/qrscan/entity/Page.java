/*
 * Pagination settings, held by SchoolReqBean in its pagination field.
 */
package com.velrono.qrscan.entity;

public class Page {
	/**
	 * 起始页码
	 */
	public int pageNo;
	/**
	 * 每页行数
	 */
	public int numPerPage;
}
