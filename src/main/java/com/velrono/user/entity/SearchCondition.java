/*
 * One filter condition made of a key, an operator and a value.
 */
package com.velrono.user.entity;

public class SearchCondition {

	public String value;
	public String operator;
	public String key;

}
