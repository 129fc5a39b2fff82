/*
 * Result code and message; several replies nest it as responseStatus.
 */
package com.velrono.qrscan.entity;

public class ResponseStatus {

	/**
	 * resultcode
	 */
	public int resultcode;
	/**
	 * msg
	 */
	public String msg;

}
