/*
 * The day-info response is typed here: the body arrives as a SimpleResponse wrapping a DateBean,
 * inside a RequestCall instead of the raw ResponseBody that CalLoader returns.
 */
package com.valnotor.calendar.domain.services;

import cn.droidlover.xdroidmvp.net.SimpleResponse;

import com.valnotor.calendar.domain.bean.DateBean;

import remote.net.RequestCall;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service; the day to look up is sent as the query parameter "date" on cal/getDayInfo.
 */
public interface CalendarDataService {
    @GET("cal/getDayInfo")
    RequestCall<SimpleResponse<DateBean>> getDayInfo(@Query("date") String date);
}
