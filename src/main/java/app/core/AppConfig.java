/*
 * Holds process-wide settings. It reads the channel, app id and gdt channel from channel info in
 * the constructor, restores the device id and last location from Prefs, and keeps the ad source
 * numbers that pick slot ids. init must run before getInstance, which returns null until then;
 * init creates the single instance once under lock. The source setters turn any value other than 1
 * or 2 into -1. The id getters map 1 and 2 to slot ids and everything else to "0". Location
 * changes are persisted, and a new city is broadcast as CITY_CHANGED.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import app.calendar.base.storage.Prefs;
import app.channel.reader.info.ChannelInfo;
import app.channel.reader.info.ChannelUtil;
import app.geo.base.data.LocationCache;

import java.util.Map;

public class AppConfig {

    public static Object lock = new Object();

    public static AppConfig instance;

    public Application application;

    /**
     * Overwritten in the constructor whenever channel info is found.
     */
    public String channel = "official";

    public String appId = null;

    public String deviceId;

    public String deviceModel;

    public String city;

    public String province;

    /**
     * Stays 999 when "gdtchannel" is absent or not a valid integer.
     */
    public int gdtChannel = 999;

    public boolean debugToasts = false;

    public boolean appLogInitialized = false;

    public boolean enabled = false;

    /**
     * Only returned while enabled; see getPopupAdSource.
     */
    public int popupAdSource = 1;

    public int feedAdSource = 1;

    public int splashAdSource = 1;

    public int rewardSource = 1;

    /**
     * Starts at -1, while the other sources start at 1.
     */
    public int interstitialSource = -1;

    public void setPopupAdSource(int popupAdSource) {
        this.popupAdSource = popupAdSource;
    }

    /**
     * Feed and splash share one source. For example, setAdSource(3) sets both to -1, so
     * getFeedAdId and getSplashAdId both return "0".
     */
    public void setAdSource(int source) {
        feedAdSource = sanitizeSource(source);
        splashAdSource = feedAdSource;
    }

    public int getAdSource() {
        return feedAdSource;
    }

    public void setRewardSource(int source) {
        rewardSource = sanitizeSource(source);
    }

    public void setInterstitialSource(int source) {
        interstitialSource = sanitizeSource(source);
    }

    public String getSplashAdId() {
        switch (splashAdSource) {
            case 1:
                return "YOUR_SPLASH_SLOT_ID_1";
            case 2:
                return "YOUR_SPLASH_SLOT_ID_2";
            default:
                return "0";
        }
    }

    public String getFeedAdId() {
        switch (feedAdSource) {
            case 1:
                return "YOUR_FEED_SLOT_ID_1";
            case 2:
                return "YOUR_FEED_SLOT_ID_2";
            default:
                return "0";
        }
    }

    public int getInterstitialSource() {
        return interstitialSource;
    }

    public int getRewardSource() {
        return rewardSource;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Built from the build brand and board on first call, then reused from the field.
     */
    public String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.BRAND + " " +Build.BOARD;
        }
        return deviceModel;
    }

    /**
     * -1 when disabled, whatever popupAdSource holds.
     */
    public int getPopupAdSource() {
        if (isEnabled()) {
            return popupAdSource;
        }
        return -1;
    }

    public int getGdtChannel() {
        return gdtChannel;
    }

    public String getProvince() {
        return province;
    }

    public int getFeedAdSource() {
        return feedAdSource;
    }

    public int getSplashAdSource() {
        return splashAdSource;
    }

    public boolean isAppLogInitialized() {
        return appLogInitialized;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppId() {
        return appId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static void init(Application application) {
        // Once an instance exists, later calls are ignored, even with a different application.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppConfig(application);
                }
            }
        }
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public String getCity() {
        return city;
    }

    public void saveLocation(String city, String province) {
        // An empty or unchanged city does nothing, so province is not updated and no event is
        // posted.
        if (!TextUtils.isEmpty(city) && !city.equals(this.city)) {
            this.city = city;
            Prefs.putString("key_city", this.city);
            this.province = province;
            Prefs.putString("key_province", this.province);
            EventManager.getInstance().post(EventType.CITY_CHANGED);
        }
    }

    public void saveCoordinates(double longitude, double latitude) {
        LocationCache.longitude = longitude;
        LocationCache.latitude = latitude;
        // Stored as strings because the constructor reads them back through Double.valueOf.
        Prefs.putString("key_longitude", longitude + "");
        Prefs.putString("key_latitude", latitude + "");
    }

    public AppConfig(Application application) {
        this.application = application;
        this.deviceId = Prefs.getString("key_device_id", "");
        ChannelInfo channelInfo = ChannelUtil.getChannelInfo(this.application.getApplicationContext());
        if (channelInfo != null) {
            Map<String, String> dataMap = channelInfo.getExtras();
            String channelId = dataMap.get("channelid");
            // A missing, empty or "0" channel id falls back to "official".
            if (!TextUtils.isEmpty(channelId) && !channelId.equals("0")) {
                this.channel = channelInfo.getChannel();
            } else {
                this.channel = "official";
            }
            if (dataMap.containsKey("appid")) {
                this.appId = dataMap.get("appid");
            }
            if (dataMap.containsKey("gdtchannel")) {
                try {
                    this.gdtChannel = Integer.parseInt(dataMap.get("gdtchannel"));
                } catch (NumberFormatException e) {
                    // ignore
                }
            }
        }
        this.city = Prefs.getString("key_city", null);
        // When no province was saved, the stored city is used in its place.
        this.province = Prefs.getString("key_province", this.city);
        // These defaults apply until saveCoordinates has stored a location.
        LocationCache.longitude = Double.valueOf(Prefs.getString("key_longitude", "116.40"));
        LocationCache.latitude = Double.valueOf(Prefs.getString("key_latitude", "39.9"));
    }

    public Context getContext() {
        return this.application.getApplicationContext();
    }

    /**
     * For example, 2 stays 2, while 0 or 3 becomes -1.
     */
    public int sanitizeSource(int source) {
        if (source == 1 || source == 2) {
            return source;
        }
        return -1;
    }

    public void setDeviceId(String deviceId) {
        Prefs.putString("key_device_id", deviceId);
        this.deviceId = deviceId;
    }

    public void setAppLogInitialized(boolean appLogInitialized) {
        this.appLogInitialized = appLogInitialized;
    }
}
