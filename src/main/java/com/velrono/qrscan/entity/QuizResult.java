/*
 * Serializable reply for quiz results: a total, a result code and message, and the details for
 * each question.
 */
package com.velrono.qrscan.entity;

import java.io.Serializable;
import java.util.List;

public class QuizResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 总计 */
	public int total;

	/** 错误码 */
	public int resultCode;

	/** 错误信息 */
	public String resultMsg;
	/**
	 * 错误题目详情
	 */
	public List<QuizResultInfo> quiz_result;

}
