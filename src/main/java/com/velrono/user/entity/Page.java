/*
 * Paging settings: the page number and how many items a page holds.
 */
package com.velrono.user.entity;

public class Page {

	public int pageNo;
	public int numPerPage;
}
