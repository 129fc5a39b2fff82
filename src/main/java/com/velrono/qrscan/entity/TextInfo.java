/*
 * Character count and format of one text file, both kept as strings.
 */
package com.velrono.qrscan.entity;

public class TextInfo {
	/**
	 * 字符串数量
	 */
	public String text_character;
	/**
	 * 文本格式，如DOC
	 */
	public String text_format;
}
