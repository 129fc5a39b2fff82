/*
 * Flat, serializable description of one file: its name, format, size and image size, plus a server
 * result code and message.
 */
package com.velrono.qrscan.entity;

import java.io.Serializable;

public class FileInfoBean implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes deserializing previously stored
	 * instances fail.
	 */
	private static final long serialVersionUID = 1L;

	/** 文件名 */
	public String fileName;
	/** 文件格式 */
	public String fileFormat;
	/** 图片宽度 */
	public int picWidth;
	/** 图片高度 */
	public int picHeight;
	/** 文件类型 */
	public int fileType;
	/** 图片分辨率 */
	public String dpi;
	/** 文件大小 */
	public int fileSize;
	/** 文件ID */
	public String fileId;
	/** 返回码 */
	public String resultCode;
	/** 返回信息 */
	public String resultMsg;
	public String textFormat;
	public String filePath;

}
