/*
 * Adjusts an activity's status bar: dark icons through light mode, or a transparent bar with
 * content drawn beneath it.
 */
package com.valnotor.calendar.utils.qmui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具 (QMUI 的两个用到的方法)
 */
public class QMUIStatusBarHelper {

    /**
     * 状态栏文字、图标用深色 (亮色模式)
     */
    public static void setStatusBarLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The OR keeps the other system UI flags already set on the decor view.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 沉浸式状态栏: 内容延伸到状态栏下, 状态栏透明
     */
    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This assignment replaces all system UI flags, including the light-status-bar flag. Call
        // translucent before setStatusBarLightMode to keep dark icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour only applies when the translucent-status flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which the lines above do.
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
