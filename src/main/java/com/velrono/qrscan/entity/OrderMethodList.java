/*
 * One sort rule: the field to order by and the method.
 */
package com.velrono.qrscan.entity;

public class OrderMethodList {

	public String field;
	public String method;
}
