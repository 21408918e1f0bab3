// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), an outside service: it
// sends nothing; each page start/end and event goes to the log (tag TCAgent).
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    private static void record(String line) {
        Log.i("TCAgent", line);
    }

    public static void onPageStart(Context context, String page) {
        record("pageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        record("pageEnd " + page);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        record("event " + eventId + " " + label + " " + params);
    }
}
