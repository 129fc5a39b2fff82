package com.velrono.qrscan.entity;

/**
 * Education metadata of a resource; ResourceList keeps these in edu_attr_list, every id as a
 * String.
 */
public class EduAttrInfo {
	/**
	 * 章标识
	 */
	public String chapter_id;
	/**
	 * 版本标识
	 */
	public String edition_id;
	/**
	 * 年级标识
	 */
	public String grade_id;
	/**
	 * 知识点标识
	 */
	public String knowledge_id;
	/**
	 * 节标识
	 */
	public String section_id;
	/**
	 * 学段标识
	 */
	public String step_id;
	/**
	 * 科目标识
	 */
	public String subject_id;
	/**
	 * 学期标识
	 */
	public String term_id;
	/**
	 * 用途标识
	 */
	public String user_range_id;
}
