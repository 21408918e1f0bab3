/*
 * Fixed string keys, one per main-screen page; getValue returns each constant's name in lowercase,
 * so the values are all distinct.
 */
package com.valnotor.calendar.common.enums;

/**
 * 首页各标签页 Fragment 的 tag
 */
public enum MainPageTag {
    MAIN_PAGE_CALENDAR_TAG("main_page_calendar_tag"),
    MAIN_PAGE_WEATHER_TAG("main_page_weather_tag"),
    MAIN_PAGE_CONSTELLATION_TAG("main_page_constellation_tag"),
    MAIN_PAGE_NEWS_TAG("main_page_news_tag"),
    MAIN_PAGE_NOTEBOOK_TAG("main_page_notebook_tag"),
    MAIN_PAGE_MORE_TAG("main_page_more_tag"),
    MAIN_PAGE_VIDEO_TAG("main_page_video_tag"),
    MAIN_PAGE_NEWS_FLOW_TAG("main_page_news_flow_tag");

    private final String value;

    MainPageTag(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
