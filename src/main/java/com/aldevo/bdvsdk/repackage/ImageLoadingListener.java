package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载监听器
 */
public interface ImageLoadingListener {
    /**
     * 开始加载图片的回调
     */
    void onLoadingStarted(String imageUri, View view);

    /**
     * 加载完成的回调
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /**
     * 加载发生错误的回调
     */
    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    /**
     * 加载被取消的回调
     */
    void onLoadingCancelled(String imageUri, View view);
}
