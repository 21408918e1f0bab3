/*
 * Static accessors over PrefsStore that keep guide state under fixed keys. Double-tap guide times
 * are stored as longs. The skating tip and slide guide have shown flags stored as booleans. Each
 * guide has a separate key for externally opened videos, so showing a guide on one path does not
 * mark it shown on the other.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

/**
 * Which guides of the portrait player were shown already. Videos opened from outside (external)
 * keep their own records.
 */
public class GuidePrefs {

    public static long getDoubleTapGuideTime(Context context) {
        // Returns 0 until setDoubleTapGuideTime has stored a time. Callers can compare the stored
        // value against the current time.
        return PrefsStore.getInstance(context).getLong("guide_double_tap_time", 0L);
    }

    public static void setDoubleTapGuideTime(Context context, long time) {
        PrefsStore.getInstance(context).putLong("guide_double_tap_time", time);
    }

    public static long getExternalDoubleTapGuideTime(Context context) {
        // Reads a separate key, so the in-app double-tap time does not affect this one.
        return PrefsStore.getInstance(context).getLong("guide_external_double_tap_time", 0L);
    }

    public static void setExternalDoubleTapGuideTime(Context context, long time) {
        PrefsStore.getInstance(context).putLong("guide_external_double_tap_time", time);
    }

    public static boolean needShowSkatingTip(Context context) {
        // Returns true until setSkatingTipShown runs. Nothing in this class clears the flag, so
        // once it is set the method keeps returning false.
        return !PrefsStore.getInstance(context).getBoolean("guide_skating_tip_shown", false);
    }

    public static void setSkatingTipShown(Context context) {
        PrefsStore.getInstance(context).putBoolean("guide_skating_tip_shown", true);
    }

    public static boolean needShowExternalSkatingTip(Context context) {
        return !PrefsStore.getInstance(context).getBoolean("guide_external_skating_tip_shown", false);
    }

    public static void setExternalSkatingTipShown(Context context) {
        PrefsStore.getInstance(context).putBoolean("guide_external_skating_tip_shown", true);
    }

    public static boolean needShowSlideGuide(Context context) {
        // Follows the same once-only pattern as the skating tip, under its own key.
        return !PrefsStore.getInstance(context).getBoolean("guide_slide_shown", false);
    }

    public static void setSlideGuideShown(Context context) {
        PrefsStore.getInstance(context).putBoolean("guide_slide_shown", true);
    }

    public static boolean needShowExternalSlideGuide(Context context) {
        // The external counterpart of needShowSlideGuide, with its own key, so each flow shows the
        // slide guide independently.
        return !PrefsStore.getInstance(context).getBoolean("guide_external_slide_shown", false);
    }

    public static void setExternalSlideGuideShown(Context context) {
        PrefsStore.getInstance(context).putBoolean("guide_external_slide_shown", true);
    }
}
