package com.velrono.qrscan.entity;

/**
 * 扫描记录
 */
public class ScanRecord {

	/**
	 * 课件名全路径｛课件**}-{章**}-{节**}-{知识点**}｝操作时须按照全路径参照来操作
	 */
	public String name;
	/**
	 * 日期
	 */
	public String date;

	/**
	 * 资源类型{资源类型GuiGe＝（作业训练，互动同步，过程型评价,试卷{单元试卷，阶段用，期中，期末}）
	 * 
	 * @local 试卷类型
	 *        {LocalExam="试卷PublicGuiGe",DomesticExam="试卷PublicGuiGe"，ForeignExam
	 *        ="试卷PublicGuiGe"}
	 */
	public int restype;

	/**
	 * 当前的学生ID，参考全局工程内aStudyID
	 */
	public String userId;

	/**
	 * 资源的ID
	 */
	public String sId;

	/**
	 * 按钮开关开关标识
	 */
	public boolean isShow = false;

}
