/*
 * Keeps one shared holder of an Android Context, created by initialize and returned by
 * getInstance, whose getters read the OS release and model from Build or pass the context to
 * DeviceUtil.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static DeviceInfo instance;

    public Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public synchronized static void initialize(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
    }

    /**
     * Returns null until initialize has run; later initialize calls keep the first context.
     */
    public synchronized static DeviceInfo getInstance() {
        return instance;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPrimaryId() {
        return DeviceUtil.getImei(context);
    }

    public String getSecondaryId() {
        return DeviceUtil.getAndroidId(context);
    }

    public String getModel() {
        return Build.MODEL;
    }
}
