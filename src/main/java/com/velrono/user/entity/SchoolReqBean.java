/*
 * Query holder for a school or user search, combining paging, filter and sort lists with region
 * and section fields. Paging uses Page, filters are SearchCondition key/operator/value triples,
 * and sorting uses OrderMethodList entries; start and per_page_count are strings here.
 */
package com.velrono.user.entity;

import java.util.List;

public class SchoolReqBean {

	public String last_modify_time;
	public String start;
	public String create_time;
	public Page pagination;
	public String real_name;
	public String province_id;
	public String per_page_count;
	public String department_id;
	public String city_id;
	public String city_value;
	public String district_id;
	public String district_value;
	public List<SearchCondition> searchConditionList;
	public List<OrderMethodList> orderMethodList;
	public List<String> user_type_id;
	public List<String> user_id;
	public String section_id;
	public String province_value;

}
