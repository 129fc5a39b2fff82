/*
 * Serializable holder for a school list result: a status object, a list of School entries and an
 * integer result code.
 */
package com.velrono.user.entity;

import java.io.Serializable;
import java.util.List;

public class JsonSchool implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Uses the ResponseStatus type from com.velrono.qrscan.entity, not the one in this package.
	 */
	public com.velrono.qrscan.entity.ResponseStatus responseStatus;
	public List<School> org_list;
	public int resultCode;
}
