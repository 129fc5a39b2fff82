/*
 * Extends URLCommonConfig with user type ids, message codes, collection type ids and the name,
 * folder and full path of the downloaded app package. downloadID is shared mutable state: the code
 * that starts the download must store the id here before the completion broadcast arrives, or the
 * receiver ignores it.
 */
package com.velrono.qrscan.config;

import velrono.com.config.URLCommonConfig;

public final class URLConfig  extends URLCommonConfig{
	/**学生的id*/
	public static final String STUDENT_TYPE_ID="600003";
	/**教师的id*/
	public static final String TEACHER_TYPE_ID="600004";
	/**家长的id*/
	public static final String PARENT_TYPE_ID="600005";
	
	public static final String SCAN_TYPE_ID="600007";
	
	public static  String APP_UPDATE_URL="";
	/**
	 * APPDOWNLOAD_ID 下载ID.
	 */
	public static long downloadID;
	
	/**请求提醒消息code*/
    public static final String STUDENT_MESSAGE_CODE="130001";
    /**请求回复消息code*/
    public static final String STUDENT_REMESSAGE_CODE="130002";
    
    public static final String COLLECT_TYPE1_ID="0";
    
    public static final String COLLECT_TYPE2_ID="1";
	 
	
	
	public static String COMM_Download_NAME="velronoScan.apk";
	
	public static String UPDTA_APP_URL=HOME_URL+"common/get_file/";
	
	/**
	 * The folder is appended to COMM_Download_Path from URLCommonConfig.
	 */
	public static String COMM_Download_App_PATH= COMM_Download_Path+"/scan/";
	
	/**
	 * Worked out once when the class loads, so reassigning COMM_Download_NAME or
	 * COMM_Download_App_PATH later leaves this value unchanged.
	 */
	public static String DOWNLOAD_APP_URL=COMM_APP_Path+COMM_Download_App_PATH+COMM_Download_NAME;
	
	
	
	

}
