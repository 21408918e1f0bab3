/*
 * Shows a portrait video in a full-screen, title-less window by placing a newly built
 * PortraitVideoFragment in one frame container, and rebuilds that fragment for each new intent.
 * Back presses, key events and window-focus changes go to the current fragment first, and the
 * default handling runs only when the fragment does not consume them. A callback registered with
 * the swipe base class also ends in the fragment's back handling. On API 26, a translucent theme
 * has its requested orientation cleared by reflection before the base class is created.
 */
package com.aldevo.libbdvsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.aldevo.bdvsdk.repackage.PortraitVideoFragment;
import com.aldevo.bdvsdk.repackage.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Hosts a PortraitVideoFragment in a full-screen container; back presses and swipe-to-finish both
 * go to the fragment's onBackPressed.
 */
public class PortraitVideoActivity extends SwipeActivity {

    public static final String TAG = PortraitVideoActivity.class.getSimpleName();
    /**
     * Replaced on every showVideoFragment call and null until onCreate reaches that call.
     */
    public PortraitVideoFragment videoFragment = null;

    // Swipe 处理用的回调
    public FinishCallBack finishCallBack = new FinishCallBack() {

        @Override
        public void finish() {
            if (getVideoFragment(PortraitVideoActivity.this) != null) {
                getVideoFragment(PortraitVideoActivity.this).onBackPressed();
            }
        }
    };

    /**
     * Static accessor the anonymous callback uses, so it reads the field's value at call time;
     * that value may be null before showVideoFragment runs.
     */
    public static PortraitVideoFragment getVideoFragment(PortraitVideoActivity activity) {
        return activity.videoFragment;
    }

    /**
     * 判断是否是半透明窗口
     * @return 是/否
     */
    public final boolean isTranslucentWindow() {
        boolean result = false;
        try {
            // Resolves the platform's internal Window attribute set against the current theme,
            // then invokes the static ActivityInfo.isTranslucentOrFloating on the result; any
            // reflective failure is printed and leaves the result false.
            Class c = Class.forName("com.android.internal.R$styleable");
            Field f = c.getField("Window");
            TypedArray typedArray = obtainStyledAttributes((int[]) f.get(null));
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, typedArray);

            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public final void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Oreo（API 26）上的半透明窗口
        if (Build.VERSION.SDK_INT == 26) {
            // Runs before super.onCreate, so the requested orientation is already cleared when the
            // base class sets up the activity.
            if (isTranslucentWindow()) {
                boolean fixed = fixOrientation(); // 此处先解除屏幕方向的限制
                LogUtils.logInfo(TAG, "onCreate fixOrientation when Oreo, result = " + fixed);
            }
        }

        super.onCreate(savedInstanceState);
        LogUtils.logInfo(TAG, "onCreate");

        hideStatusBar();
        setContentView(R.layout.default_frame_full_screen_container);
        showVideoFragment();
        // Registered last, once a fragment exists, so a swipe finish has a fragment to route to.
        setFinishCallBack(finishCallBack);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent);
        showVideoFragment();
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        if (videoFragment != null && videoFragment.isValid()) {
            handled = videoFragment.onBackPressed();
        }
        if (!handled) super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The fragment sees the key first, and its result decides whether the base class handles
        // it too.
        if (videoFragment.isValid()) {
            handled = videoFragment.onKeyDown(keyCode, event);
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Returning without super.dispatchKeyEvent when the fragment consumes the event also keeps
        // onKeyDown from being called for it.
        if (videoFragment.isValid()) {
            handled = videoFragment.onKeyEvent(event);
        }
        return handled || super.dispatchKeyEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (videoFragment != null && videoFragment.isValid()) {
            videoFragment.onWindowFocusChanged(hasFocus);
        }
    }

    public final void showVideoFragment() {
        videoFragment = new PortraitVideoFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever the container holds; commitAllowingStateLoss avoids the exception a
        // plain commit throws after state is saved, for example when onNewIntent arrives then.
        fragmentTransaction.replace(R.id.frame_container, videoFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public final boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // Overwrites the orientation in the activity's own info with -1. Returns true only
            // when the field was found and set, and false after any exception.
            o.screenOrientation = -1;
            field.setAccessible(false);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
