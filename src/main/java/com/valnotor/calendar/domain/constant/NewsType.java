package com.valnotor.calendar.domain.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 新闻类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface NewsType {
}
