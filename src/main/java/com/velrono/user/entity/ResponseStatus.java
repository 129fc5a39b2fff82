package com.velrono.user.entity;

public class ResponseStatus {
	public int resultcode;
	public String msg;
}
