package com.velrono.qrscan.entity;

/**
 * 资源列表ByID QueryResourceList
 */
public class ResourceInfo {
	
	/**
	 * 资源名称
	 */
	public String rscItemName;
	/**
	 * 资源类型
	 */
	public int rscItemType;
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
	public int rscItemId;

}
