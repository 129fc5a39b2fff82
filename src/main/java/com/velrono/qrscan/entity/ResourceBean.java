/*
 * Public fields for a user id, object and operation type ids, a log time, a remark, resource, file
 * and quiz ids, a resource type and a date.
 */
package com.velrono.qrscan.entity;

public class ResourceBean{

	/** 用户id */
	public String user_id;
	public String object_type_id;
	public String object_id;
	public String opt_type_id;
	public String log_time;
	/** 备注 */
	public String remark;
	public String resourceName;
	public String resourceID;
	public String fileID;
	public int resourceType;
	public String favDate;
	public String quizID;

}
