package com.velrono.qrscan.entity;

import java.util.List;

/**
 * Holds several naming sets for the same ideas: fileID is an int while fileId is a String, and
 * resourceID is an int while rscItemId is a String. Pick the set the reply fills.
 */
public class ResourceList implements Cloneable {


	public String resource_id;
	/**
	 * 资源名称
	 */
	public String resource_name;
	/**
	 * 资源类型标识
	 */
	public String resource_type_id;
	/**
	 * 资源类型键
	 */
	public String resource_type_value;
	/**
	 * 资源使用约束，Enum{01,02,03，04，05}（01：老师用 02：展示用03：学生云空间 04：家长云空间 05：其它
	 * ，当前的方式下仅有 01:老师用，02：展示用，03:为学生用需传输user_id
	 */
	public String resource_status;
	/**
	 * 资源说明
	 */
	public String resource_comment;
	/**
	 * 章标识
	 */
	public String chapter_id;
	/**
	 * 知识点标识
	 */
	public String knowledge_id;
	/**
	 * 学段标识
	 */
	public String step_id;
	/**
	 * 文件标识
	 */
	public int fileID;

	
	/**
	 * 资源标识
	 */
	public int resourceID;
	/**
	 * 资源名称
	 */
	public String resourceName;
	/**
	 * 资源类型标识
	 */
	public int resourceType;
	/**
	 * 文件类型
	 */
	public String fileType;
	/**
	 * 文件编号
	 */
	public String fileId;
	/**
	 * {StuForPar.ResourceInfo.userange=number,白名单}
	 */
	public String userange;
	/**
	 * 版权信息{StuForPar.ResourceInfo.copyright=string,成员}
	 */
	public String copyright;
	/**
	 * 使用说明
	 */
	public String rscItemComment;
	/**
	 * 资源编号
	 */
	public String rscItemId;

	/**
	 * 学段
	 */
	public String stepName;
	/**
	 * 学段id
	 */
	public String stepId;
	/**
	 * 试卷id
	 */
	public String quizId;

	/**
	 * 资源类型
	 */
	public String rscItemType;
	/**
	 * 资源名称
	 */
	public String rscItemName;

	/**
	 * 文件相对路径集合
	 */
	public List<FileInfo> file_list;
	// 元数据
	public List<EduAttrInfo> edu_attr_list;

	/**
	 * Object.clone makes a shallow copy, so file_list and edu_attr_list stay shared and edits to
	 * those lists show in both copies.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// 直接调用Object对象的clone()方法
		return super.clone();
	}

}
