/*
 * Serializable location details: address text plus school, section, province, city and district
 * ids.
 */
package com.velrono.user.entity;

import java.io.Serializable;

public class QrscanInfo implements Serializable {

	public String address;
	public String school_value;
	public String city_id;
	public String province_id;
	public String section_id;
	public String district_id;
	public String school_id;
}
