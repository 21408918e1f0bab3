// Stand-in for the ByteDance AppLog SDK (com.bytedance.applog), an outside analytics service: it
// sends nothing; once init has run, each onEventV3 goes to the log (tag AppLog, with the user id).
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;

public class AppLog {

    private static InitConfig config;
    private static boolean enableLog;
    private static String userUniqueId;
    private static HashMap<String, Object> header = new HashMap<>();

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        header = headerInfo;
    }

    public static void onEventV3(String event, JSONObject params) {
        if (config == null) return;
        String line = event + " " + params + " user=" + userUniqueId + " header=" + header;
        if (enableLog) {
            Log.i("AppLog", line);
        }
    }
}
