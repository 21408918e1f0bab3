package com.aldevo.bdvsdk.repackage;

/**
 * Represents the source of Bitmap loading result
 */
public enum LoadedFrom {
	/** 从网络下载图片 */
    NETWORK,

	/** 从磁盘缓存加载图片 */
    DISC_CACHE,

	/** 从内存缓存中加载图片 */
    MEMORY_CACHE
}
