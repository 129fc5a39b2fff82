/*
 * Holds preference key names and fixed values, and wraps one private SharedPreferences file named
 * by VelroNoApplition.COMM_SHARE_PREFERENCE_DATA. The constructor opens that file and keeps one
 * editor for it. Every setter goes through setMemberName, which writes and commits at once, and
 * Remove commits deletions the same way. Reads go straight to settings, so a committed value is
 * seen by later reads through any instance over the same file.
 */
package com.velrono.qrscan.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrono.qrscan.applition.VelroNoApplition;

public final class DATAConfig {
	public static final String DATA_PUD="/pub/";
	
	public static final String DATA_CATALOG="/catalog/";
	
	public static final String userId="userId";
	
	public static final String SectionID="sectionID";
	
	public static final String Location="location";
	
	/**
	 * This and the other non-final strings can be reassigned at runtime by any code.
	 */
	public static String USER_TYPE_ID="600007";
	
	public static String USER_TYPE="userType";
	
	public static final String LEVE_LIST_JSON="LEVE_LIST_JSON";
	
	public static final String ROLE_LIST_JSON="ROLE_LIST_JSON";
	
	public static final String DATA_RSC="/rsc/";
	
	public static final String CAMERA_SCAN_LIST_JSON="CAMERA_SCAN_LIST_JSON";
	
	public static final String DATA_RSCLIST="/rsclist/";
	
	public static  String FINAL_TASK_108="108";
	
	public static  String FINAL_TASK_105="105";
	
	public static  String FINAL_TASK_section="section";
	
	public static  String FINAL_TASK_sectionInfo="section,sectionInfo";
	
	public static  String  FINAL_TASK_city="city";
	
	public static  String  FINAL_TASK_area="area";
	
	public static  String ACCESS_TOKEN="access_token";

	public static final String USER_DETAILS="USER_DETAILS";
	
	public static  String  FINAL_CONFIG_TASK_105="FINAL_CONFIG_TASK_105";
	
	public static final String userJson="userJson";
	
	public static  String FINAL_CONFIG_TASK_SECTIONINFO="FINAL_CONFIG_TASK_sectionInfo";
	
	public static  String FINAL_CONFIG_TASK_108="FINAL_CONFIG_TASK_108";
	
	/**
	 * 存储数据
	 */
	private  SharedPreferences.Editor editor;
	private  SharedPreferences settings;
	
	
	public DATAConfig(Context context) {
		super();
		// MODE_PRIVATE limits the file to this app.
		settings=context.getSharedPreferences(VelroNoApplition.COMM_SHARE_PREFERENCE_DATA, Context.MODE_PRIVATE);
		editor = settings.edit();
		
	}

	/**
	 * @param userJson 要设置的 userJson
	 */
	public void setUserJson(String userJson) {
		// Stored under the key "userJson", read back through getMemberName.
		setMemberName(DATAConfig.userJson,userJson);
	}
	
	/**
	 * @return userId
	 */
	public String getUserId() {
		// Returns "" when no user id is stored, while getMemberName returns null for a missing
		// key.
		return settings.getString(DATAConfig.userId, "");
	}
	/**
	 * @param userId 要设置的 userId
	 */
	public void setUserId(String userId) {
		setMemberName(DATAConfig.userId,userId);
	}
	
	/**
	 * @param SectionID 要设置的 SectionID
	 */
	public void setUserSectionID(String SectionID) {
		setMemberName(DATAConfig.SectionID,SectionID);
	}
	
	/**
	 * @param Location 要设置的 Location
	 */
	public void setUserLocation(String Location) {
		setMemberName(DATAConfig.Location,Location);
	}
	
	/**
	 * 写入数据
	 */
	public  void setMemberName(String key,String value) {
		editor.putString(key, value);
		// commit writes synchronously before returning; its success result is ignored.
		editor.commit();
	}
	
	public  String getMemberName(String key) {
		return settings.getString(key, null);
	}
	/**
	 * 清除
	 */
	public  void Remove(String key) {
		// Removal is committed at once, like writes.
		editor.remove(key);
		editor.commit();
	}

	/**
	 * @return settings
	 */
	public SharedPreferences getSettings() {
		return settings;
	}

	/**
	 * @param settings 要设置的 settings
	 */
	public void setSettings(SharedPreferences settings) {
		this.settings = settings;
		// The editor is replaced with the settings so that writes go to the same file that reads
		// come from.
		this.editor = settings.edit();
	}

}
