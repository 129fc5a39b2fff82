/*
 * Encoding, frame width and height in pixels, length in seconds and frame rate of one video file.
 */
package com.velrono.qrscan.entity;

public class VideoInfo {

	/**
	 * 视频格式, Enum{AVI,RM,RMVB,MPG,MPEG}
	 */
	public String video_encoding;
	/**
	 * 视频文件长度，单位：像素
	 */
	public int video_frame_width;
	/**
	 * 视频文件高度，单位：像素
	 */
	public int video_frame_height;
	/**
	 * 视频文件播放时间,单位：秒
	 */
	public int video_duration;
	/**
	 * 视频文件播放速度
	 */
	public int video_frame_rate;
}
