/*
 * Sends ad and app-item events to two analytics channels at once: each report method builds a
 * TreeMap of attributes for TCAgent.onEvent, which is always sent, and then calls logEventV3,
 * which sends a JSON copy to AppLog only when AppConfig says AppLog has been initialized. All
 * methods are static and keep no state, so they can be called from anywhere in any order.
 */
package ad.analytics;

import android.content.Context;

import app.core.AppConfig;

import com.bytedance.applog.AppLog;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件Report
 *
 */
public class AdEventReporter {

    /**
     * Builds the AppLog payload with the keys event, ad_source and ad_code; if a put throws
     * JSONException, the stack trace is printed and the object filled so far is returned.
     */
    public static JSONObject buildEvent(String event, int sdk, String adCode) {
        JSONObject eventObject = null;
        try {
            eventObject = new JSONObject();
            eventObject.put("event", event);
            eventObject.put("ad_source", sdk);
            eventObject.put("ad_code", adCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventObject;
    }

    public static void logEventV3(String event, int sdk, String adCode) {
        // Skips the AppLog side silently until AppConfig reports it initialized, so events
        // reported before then reach TCAgent only.
        if (AppConfig.getInstance().isAppLogInitialized()) {
            JSONObject eventObject = buildEvent(event, sdk, adCode);
            if (eventObject != null) {
                AppLog.onEventV3(event, eventObject);
            }
        }
    }

    public static void reportInstall(Context context, int sdk, String adCode) {
        Map<String, Object> map = new TreeMap<>();
        map.put("ad_source", sdk);
        map.put("ad_code", adCode);
        TCAgent.onEvent(context, "event_ad_install", "", map);
        logEventV3("event_ad_install", sdk, adCode);
    }

    public static void reportShow(Context context, int sdk, String adCode) {
        Map<String, Object> map = new TreeMap<>();
        map.put("ad_source", sdk);
        map.put("ad_code", adCode);
        TCAgent.onEvent(context, "event_ad_show", "", map);
        logEventV3("event_ad_show", sdk, adCode);
    }

    public static void reportDownload(Context context, int sdk, String adCode) {
        Map<String, Object> map = new TreeMap<>();
        map.put("ad_source", sdk);
        map.put("ad_code", adCode);
        TCAgent.onEvent(context, "event_ad_download", "广告点击下载", map);
        logEventV3("event_ad_download", sdk, adCode);
    }

    public static void reportClick(Context context, int sdk, String adCode) {
        Map<String, Object> map = new TreeMap<>();
        map.put("ad_source", sdk);
        map.put("ad_code", adCode);
        TCAgent.onEvent(context, "event_ad_click", "", map);
        logEventV3("event_ad_click", sdk, adCode);

    }

    /**
     * Reuses the ad channel: TCAgent gets the name under out_link_app_name, while AppLog gets
     * ad_source 0 and the app name in ad_code.
     */
    public static void reportAppItemClick(Context context, String appName) {
        Map<String, Object> map = new TreeMap<>();
        map.put("out_link_app_name", appName);
        TCAgent.onEvent(context, "event_app_item_click", "", map);
        logEventV3("event_app_item_click", 0, appName);
    }
}
