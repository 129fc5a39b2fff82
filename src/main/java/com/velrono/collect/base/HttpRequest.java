/*
 * Request for collection queries, built on RequestBase. Each constructor that takes arguments sets
 * the user id, then either a file type and order, a search string, or an order of 1. Each also
 * sets pagination to Pagination(0, 999). The no-argument constructor leaves pagination as
 * RequestBase sets it.
 */
package com.velrono.collect.base;

import velrono.com.base.Pagination;
import velrono.com.base.RequestBase;

public class HttpRequest extends RequestBase {
	
	public String userId;
	public String file_type_id;
	public int orderMethod;
	public String selectString;
	/**
	 * None of the constructors change this, so it stays 0 unless a caller sets it.
	 */
	public int collect_type_id=0;
	public HttpRequest() {
		super();
	}
	
	

	public HttpRequest(String userId, String file_type_id, int orderMethod) {
		super();
		this.userId = userId;
		this.file_type_id = file_type_id;
		this.orderMethod = orderMethod;
		pagination=new Pagination(0, 999);
	}

	
	public HttpRequest(String userId,String selectString) {
		super();
		this.userId = userId;
		this.selectString=selectString;
		pagination=new Pagination(0, 999);
	}
	
	public HttpRequest(String userId) {
		super();
		this.userId = userId;
		this.orderMethod=1;
		pagination=new Pagination(0, 999);
	}
	
	

}
