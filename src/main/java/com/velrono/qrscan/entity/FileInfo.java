package com.velrono.qrscan.entity;

/**
 * Has one slot per media kind, matching the IMG, AUD, VID and TXT file_type_id values. Size is in
 * K and times are kept as Strings.
 */
public class FileInfo {
	/**
	 * 文件标识
	 */
	public String file_id;
	/**
	 * 文件类型标识,Enum{IMG,AUD,VID,TXT}
	 */
	public String file_type_id;
	/**
	 * 文件名称
	 */
	public String file_name;
	/**
	 * 文件格式，如PDF
	 */
	public String file_format;
	/**
	 * 文件大小，单位：K
	 */
	public int file_size;
	/**
	 * 创建人
	 */
	public String creator_id;
	/**
	 * 创建时间
	 */
	public String create_time;
	/**
	 * 最后更新人
	 */
	public String last_modify_by;
	/**
	 * 最后更新时间
	 */
	public String last_modify_time;
	/**
	 * 图片文件
	 */
	public ImageInfo image_info;
	/**
	 * 音频文件
	 */
	public AudioInfo audio_info;
	/**
	 * 视频文件
	 */
	public VideoInfo video_info;
	/**
	 * 文本文件
	 */
	public TextInfo text_info;
}
