/*
 * One answer option of a Question: its position number and its content.
 */
package com.velrono.qrscan.entity;

import java.io.Serializable;

public class QuestionItem implements Serializable{

	
	/**
	 * 选项序号，从1开始
	 */
	public int itemSquence;
	
	/**
	 * 选项描述，可为HTML格式
	 */
	public String ItemContent;
	
	
	
}
