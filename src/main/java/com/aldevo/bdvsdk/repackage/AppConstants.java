/*
 * Static settings read directly by the SDK code. pid and ak are not final and can be assigned at
 * runtime. The other FeedParams values are compile-time constants copied into the code that reads
 * them, so changing one needs that code rebuilt.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * The video SDK's settings: the product id and the feed request parameters. ak is the key given to
 * ConnectionPolicy.init.
 */
public class AppConstants {

    public static String pid = "";

    public static class FeedParams {
        public static String ak = "";
        public static final String type = "adnative";
        public static final String SOURCE = "shortvideo";
        public static final String FORMAT = "json";
        public static final String VERSION = "1.9.1";
        public static final int PAGE_SIZE = 10;
        public static final String POS_PORTRAIT = "portrait";
        public static final String TEMPLATE_VOLCANO = "volcano";
        public static final String ADVERT_VOLCANO = "verticalScreenFeedSA";
        public static final int SUBTYPE_VOLCANO = 1;
    }
}
