package com.valnotor.calendar.domain.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告源
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdSource {
}
