/*
 * Pairs a reply's result code, kept as a string, with the returned user profile; both are reached
 * only through getters and setters.
 */
package com.velrono.qrscan.entity;

import java.io.Serializable;

public class LoginReturn implements Serializable {

	/**
	 * 登录接口返回信息
	 */
	private static final long serialVersionUID = 1L;

	// 返回码
	private String resultCode;
	// 返回信息
	private UserInfo userInfo;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
