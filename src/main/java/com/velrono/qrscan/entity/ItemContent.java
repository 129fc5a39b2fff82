/*
 * Wraps the text of one answer option; QuizResultInfo lists these.
 */
package com.velrono.qrscan.entity;

public class ItemContent {
	/**
	 * 选项内容
	 */
	public String item_content;
}
