/*
 * Pixel width, pixel height and DPI of one image file.
 */
package com.velrono.qrscan.entity;

public class ImageInfo {
	/**
	 * 图片宽度，单位：像素
	 */
	public int picture_size_width;
	/**
	 * 图片高度，单位：像素
	 */
	public int picture_size_height;
	/**
	 * 图片分辨率,单位：DPI
	 */
	public int dpi;
}
