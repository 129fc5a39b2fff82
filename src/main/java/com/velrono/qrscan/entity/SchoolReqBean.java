package com.velrono.qrscan.entity;

import java.util.List;

/**
 * user_id and user_type_id are lists, so they can hold several values. Paging appears twice:
 * per_page_count and start as Strings, and pagination with int fields.
 */
public class SchoolReqBean {
	/**
	 * 用户ID列表
	 */
	public List<String> user_id;
	/**
	 * 真实姓名
	 */
	public String real_name;
	/**
	 * 用户类型标识数组
	 */
	public List<String> user_type_id;
	/**
	 * 省份标识
	 */
	public String province_id;
	/**
	 * 所在省
	 */
	public String province_value;
	/**
	 * 城市标识
	 */
	public String city_id;
	/**
	 * 所在市
	 */
	public String city_value;
	/**
	 * 区县标识
	 */
	public String district_id;
	/**
	 * 所在区县
	 */
	public String district_value;
	/**
	 * 详细地址
	 */
	public String address;
	/**
	 * 部门标识
	 */
	public String department_id;
	/**
	 * 章标识
	 */
	public String section_id;
	/**
	 * 排序方法数组
	 */
	public String orderMethodList;
	/**
	 * 每页行数
	 */
	public String per_page_count;
	/**
	 * 起始位置
	 */
	public String start;

	/**
	 * 分页信息
	 */
	public Page pagination;

	/**
	 * 创建时间
	 */
	public String create_time;

	/**
	 * 最后更新时间
	 */
	public String last_modify_time;

}
