/*
 * Extends UserInfo with one extra field carrying QrscanInfo location data.
 */
package com.velrono.user.entity;

import com.velrono.user.entity.QrscanInfo;
import com.velrono.qrscan.entity.UserInfo;

public class Request extends UserInfo {
	public QrscanInfo qrscan;

}
