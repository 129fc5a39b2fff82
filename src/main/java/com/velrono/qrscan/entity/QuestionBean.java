package com.velrono.qrscan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A quiz with public metadata fields plus private courseware fields that are reached only through
 * the getters and setters. totalNum is a String while totalScore is a double, so parse totalNum
 * before using it in arithmetic with the score.
 */
public class QuestionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 题库ID */
	public String quizId;

	/** 题库名称 */
	public String quizName;

	/** 科目id */
	public String subjectId;

	/** 科目名称 */
	public String subjectName;

	/** 年级id */
	public String gradeId;

	/** 年级名称 */
	public String gradeName;

	/** 学期id */
	public String termId;

	/** 学期名称 */
	public String termName;

	/** 题库总答题时长 */
	public int totalTime;

	/** 学习学段 */
	public String studySection;

	/** 试题总数 */
	public String totalNum;

	/** 试题总分 */
	public double totalScore;

	/**
	 * 某题目列表
	 */
	public ArrayList<Question>  questionList;
	
	
	/** 课件名 */
	private String quename;

	/** 课件内容 */
	private String quetext;

	/** 课件答案 */
	private String answer;

	/** 答题数量 */
	private int answerCount;

	/** id */
	private int id;

	/**
	 * @return the quename
	 */
	public String getQuename() {
		return quename;
	}

	/**
	 * @param quename
	 *            the quename to set
	 */
	public void setQuename(String quename) {
		this.quename = quename;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the quetext
	 */
	public String getQuetext() {
		return quetext;
	}

	/**
	 * @param quetext
	 *            the quetext to set
	 */
	public void setQuetext(String quetext) {
		this.quetext = quetext;
	}

	/**
	 * @return the answer
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * @param answer
	 *            the answer to set
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * @return the answerCount
	 */
	public int getAnswerCount() {
		return answerCount;
	}

	/**
	 * @param answerCount
	 *            the answerCount to set
	 */
	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

}
