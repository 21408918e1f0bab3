package com.aldevo.bdvsdk.repackage;

import android.view.View;

/**
 * 图片加载进度更新监听器
 */
public interface ImageLoadingProgressListener {
	/**
	 * 更新图片加载进度的回调
	 *
	 * @param imageUri   下载图片的URI
	 * @param view       进度更新的View
	 * @param current    当前下载的字节数
	 * @param total      总字节数
	 */
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
