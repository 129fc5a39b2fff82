/*
 * One quiz question with its type, content, correct answer, explanation, score and option list.
 * The score is kept as a string, so it must be parsed before any arithmetic.
 */
package com.velrono.qrscan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Question implements Serializable{

	
	/**
	 * 题目编号
	 */
	public String  questionId;
	/**
	 * 题目类型，Enum：{SCLECT，SUBJECTIVE，TRUE_FALSE}
	 */
	public String questionType;
	/**
	 * 题目内容，可为HTML格式
	 */
	public String questionContent;
	/**
	 * 正确答案，正确答案，如多选判断题的情况，多个选项值用逗号分隔
	 */
	public String  Answer;
	/**
	 * 题目解析，可为HTML格式
	 */
	public String note;
	/**
	 * 分数
	 */
	public String score;
	/**
	 * 题目选项
	 */
	public ArrayList<QuestionItem>  itemList;
	





	
}
