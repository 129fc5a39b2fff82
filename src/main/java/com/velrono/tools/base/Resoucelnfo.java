/*
 * Plain public-field holder for one resource's ids, name, file type and collectid.
 */
package com.velrono.tools.base;

/**
 * 资源信息
 */
public class Resoucelnfo {
	public String resource_id;
	public String resource_name;
	public int resource_type_id;
	public String file_type_id;
	public String collectid;
}
