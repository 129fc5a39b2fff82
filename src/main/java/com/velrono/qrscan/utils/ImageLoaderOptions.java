/*
 * Builds Universal Image Loader options that use one drawable for the loading, empty and failed
 * cases. Images are cached in memory and drawn with 20-pixel rounded corners.
 */
package com.velrono.qrscan.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderOptions {

	/**
	 * 圆角图片，加载前、地址为空和失败时显示 imageRes
	 */
	public static DisplayImageOptions optionsRounded(int imageRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(imageRes).showImageForEmptyUri(imageRes)
				.showImageOnFail(imageRes).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(20)).build();
	}
}
