/*
 * Serializable holder of class, school, grade and organization ids and names for one record, plus
 * an isOpen flag.
 */
package com.velrono.user.entity;

import java.io.Serializable;

public class OrgInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String class_id;
	public String school_id;
	public String grade_id;
	public String section_id;
	public String publication_id;
	public String subject_name;
	public String title;
	public String user_id;
	public String class_teacher_sub_id;
	public String org_name;
	public String school_value;
	public String class_name;
	public String grade_value;
	/**
	 * The only non-string field, starting false for every new instance.
	 */
	public boolean isOpen = false;
}
