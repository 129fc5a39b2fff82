/*
 * Serializable status pair of an integer result code and a message.
 */
package com.velrono.user.entity;

import java.io.Serializable;

public class ResponseStatus implements Serializable {
	public int resultcode;
	public String msg;
}
