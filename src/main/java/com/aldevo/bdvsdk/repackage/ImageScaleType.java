/*
 * Declares five scale modes; only NONE, meaning no scaling, is documented.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * 图片加载和显示比例的类型。
 */
public enum ImageScaleType {
	/**
	 * 不进行缩放。
	 */
	NONE,

    IN_SAMPLE_POWER_OF_2,

    IN_SAMPLE_INT,

	EXACTLY,

    EXACTLY_STRETCHED
}
