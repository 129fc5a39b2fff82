package com.velrono.qrscan.entity;

/**
 * 请求实体
 * 
 */
public class ResRequest {
		/**
		 * 字段名
		 */
		public String key;
		/**
		 * 查询操作符，为空时为等于操作(此处为同级筛选条件，逻辑关系为“or”)
		 */
		
		public String operator;
		/**
		 * 常量值
		 */
		public String value;
	
}
