/*
 * Sets up the shared ImageLoader singleton with default settings when the application is created,
 * before any activity shows images.
 */
package com.velrono.qrscan.applition;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class VelroNoApplition extends Application {
	/** 本地配置文件名 */
	public static final String COMM_SHARE_PREFERENCE_DATA = "velrono_data";

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
