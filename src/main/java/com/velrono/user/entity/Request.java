package com.velrono.user.entity;

import velrono.com.base.Qrscan;
import velrono.com.base.UserInfo;

public class Request extends UserInfo {
	public Qrscan qrscan;

}
