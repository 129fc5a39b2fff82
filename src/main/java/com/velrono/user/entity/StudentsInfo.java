/*
 * Serializable teacher details: nested OrgInfo plus address, school id, teacher number and title.
 */
package com.velrono.user.entity;

import java.io.Serializable;

public class StudentsInfo implements Serializable {

	public OrgInfo org;
	public String address;
	public String school_id;
	public String teacher_no;
	public String title;
}
