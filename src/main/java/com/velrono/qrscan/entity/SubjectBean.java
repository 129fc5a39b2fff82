/*
 * Reply with a response status and a list of City constants.
 */
package com.velrono.qrscan.entity;

import java.util.List;

public class SubjectBean {

	/**
	 * 返回信息
	 */
	public ResponseStatus responseStatus;
	public List<City> constant_list;

}
