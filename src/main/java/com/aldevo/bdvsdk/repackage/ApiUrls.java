package com.aldevo.bdvsdk.repackage;

import app.config2.AppUrls;

/**
 * Addresses of the video API that are not written in the tasks.
 */
public class ApiUrls {

    public static class Advert {
        public static String feedUrl = AppUrls.getServer("http://app.video.baidu.com/") + "thapi/advert";
    }
}
