/*
 * Sort entry naming a field and the sort method to apply to it.
 */
package com.velrono.user.entity;

public class OrderMethodList {

	public String method;
	public String field;

}
