/*
 * Outcome of one answered question: quiz, question and user ids, its type, the correct and given
 * answers, the content, the note and whether the answer was right.
 */
package com.velrono.qrscan.entity;

import java.util.List;

/**
 * items holds the option texts of the question, each wrapped in ItemContent.
 */
public class QuizResultInfo {
	/**
	 * 题库标识
	 */
	public String quiz_id;
	/**
	 * 题目标识
	 */
	public String question_id;
	/**
	 * 题目类型，Enum：{SCLECT，SUBJECTIVE，TRUE_FALSE}
	 */
	public String question_type;
	/**
	 * 答案，如果是主观题 question_answe值为空.
	 */
	public String question_answer;
	/**
	 * 用户答案，多选、判断题时，多个选项值用逗号分隔
	 */
	public String question_my_answer;
	/**
	 * 题目内容
	 */
	public String question_content;
	/**
	 * 题目注意事项
	 */
	public String question_note;
	/**
	 * 用户标识
	 */
	public String user_id;
	/**
	 * 作答结果，0：答案错误，1：答案正确
	 */
	public int question_result;
	
	/**
	 * 错误题目选项
	 */
	public List<ItemContent> items;
}
