/*
 * Adds Gson helpers to JsonUtil: one parses a JSON array into a Resoucelnfo list, the others keep
 * a per-user scan history. addLog builds a ScanRecord stamped with the current time and hands it
 * to AddCameraJson. AddCameraJson reads the saved list from DATAConfig under
 * CAMERA_SCAN_LIST_JSON, adds the record within a per-user cap and writes the list back. Both
 * history steps run on the calling thread and rewrite the whole stored list each time.
 */
package com.velrono.utils;

import android.app.Activity;

import velrono.com.utils.JsonUtil;

import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.entity.ScanRecord;
import com.velrono.tools.base.Resoucelnfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * JSON工具类 
 *
 */
public class JsonTools extends JsonUtil {

	/**
	 * 
	 * @param content 需要解析的字符串 
	 * @param resoucelnfoList 存放结果的 ArrayList 
	 * @return 解析后的ArrayList数组  
	 */
	public static ArrayList<Resoucelnfo> getResoucelnfoList(String content, ArrayList<Resoucelnfo> resoucelnfoList) {
		// The caller's list is reused: it is cleared and refilled in place and the same instance
		// is returned, so earlier contents are always lost.
		if (resoucelnfoList == null) {
			resoucelnfoList = new ArrayList<Resoucelnfo>();
		}
		resoucelnfoList.clear();
		Gson gson = new Gson();
		java.lang.reflect.Type type = new TypeToken<ArrayList<Resoucelnfo>>() {}.getType();  

		List<Resoucelnfo> tmpResoucelnfoList = gson.fromJson(content, type);  
		resoucelnfoList.addAll(tmpResoucelnfoList);
		return resoucelnfoList;

	}
	/**
	 * 
	 * @param activity 用于读写本地配置的 Activity 
	 * @param record 要加入扫描记录的对象 
	 * @return 保存后的扫描记录 JSON
	 */
	public static String AddCameraJson(Activity activity, ScanRecord record) {
		ArrayList<ScanRecord> records = new ArrayList<ScanRecord>();
		Gson gson = new Gson();
		DATAConfig dataConfig = new DATAConfig(activity);
		String cameraScanListJson = dataConfig.getMemberName("CAMERA_SCAN_LIST_JSON");
		String user_id =dataConfig.getMemberName("userId");
		
		// With nothing saved yet, the empty list made above is used, so the first record starts a
		// new history.
		if (cameraScanListJson != null) {
			java.lang.reflect.Type type = new TypeToken<ArrayList<ScanRecord>>() {
			}.getType();
			records = gson.fromJson(cameraScanListJson, type);
		}
		int count =0;
		// Records are always appended at the end, so the first index matching this user is that
		// user's oldest record.
		int oldest =-1;
		int size =records.size();
		for (int i = 0; i < size; i++) {
			ScanRecord scanRecord =records.get(i);
			String recordUserId =scanRecord.userId;
			// Records of other users are neither counted nor removed; if the current user id is
			// null, nothing matches and the record is always appended.
			if (recordUserId != null && recordUserId.equals(user_id))
			{if (count==0) {oldest =i;} count++;}
			
		}
		
		// The record is stamped with the current user id before saving, so it counts toward that
		// user's cap on later calls.
		record.userId =user_id;
		// Caps each user at 21 records: with 20 the record is added to make 21; with 21 the oldest
		// is removed first, so the count stays 21.
		if (count<21) {
			records.add(record);
		}else {
			records.remove(oldest);
			records.add(record);
		}
		String json = gson.toJson(records);
		dataConfig.setMemberName("CAMERA_SCAN_LIST_JSON", json);
		return json;

	}
	public static void addLog(Activity activity,String sid,String name,int restype) {
		ScanRecord record = new ScanRecord();
		// Minute precision, e.g. "2000-01-31 09:05"; records made within the same minute get the
		// same date string.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d = new Date();
		String dString =format.format(d);
		record.sId =sid;
		record.date =dString;
		record.name =name;
		record.restype =restype;
		AddCameraJson(activity, record);
	}
	

}
