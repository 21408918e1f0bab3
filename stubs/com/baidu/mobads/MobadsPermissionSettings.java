// Stand-in for the Baidu Mobads SDK's permission settings (com.baidu.mobads), an outside ad
// service: it keeps which device data the app lets the ad SDK read.
package com.baidu.mobads;

public class MobadsPermissionSettings {

    public static boolean readDeviceId;
    public static boolean location;
    public static boolean storage;
    public static boolean appList;

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }
}
