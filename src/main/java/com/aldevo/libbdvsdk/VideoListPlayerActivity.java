/*
 * Hosts a ShortVideoPlayerFragment in a frame container, building a new one in onCreate and again
 * for each new intent. Back presses are ignored between onSaveInstanceState and onResume;
 * otherwise a valid fragment may consume them through handleBackPressed before the default back
 * runs. Window focus is passed to the fragment as its playing state, and configuration changes are
 * only logged.
 */
package com.aldevo.libbdvsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.aldevo.bdvsdk.repackage.ShortVideoPlayerFragment;
import com.aldevo.bdvsdk.repackage.LogUtils;

public class VideoListPlayerActivity extends FragmentActivity {

    public static final String TAG = VideoListPlayerActivity.class.getSimpleName();

    /**
     * Assigned synchronously in showPlayerFragment, so it is set once onCreate has run, even
     * before the transaction commits.
     */
    public ShortVideoPlayerFragment playerFragment;

    public boolean stateSaved = false; // 状态是否保持

    public void showPlayerFragment() {

        playerFragment = new ShortVideoPlayerFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, playerFragment);
        // Allows state loss so a rebuild from onNewIntent after the state is saved does not throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        LogUtils.logInfo(TAG, "onNewIntent");
        // Keeps getIntent pointing at the newest intent before the fragment is rebuilt.
        setIntent(intent);
        showPlayerFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; nothing in the layout or fragment changes here.
        if (newConfig != null) {
            LogUtils.logInfo("BDVSDK", "PlayerActivity onConfigurationChanged:value=" + newConfig.orientation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_frame_container);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        showPlayerFragment();
    }

    @Override
    public void onResume() {

        // onResume 时恢复状态保持标记
        stateSaved = false;
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        if (stateSaved) { // 状态保持后不处理回退
            LogUtils.logDebug("onBackPressed, afterOnSaveInstanceState = " + stateSaved);
            return;
        }

        // The fragment is asked only while isValid holds; if handleBackPressed returns false, the
        // default back runs.
        if (playerFragment.isValid()) {
            if (playerFragment.handleBackPressed()) return;
        }

        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // onSaveInstanceState 后就不能处理回退事件了
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        // Losing focus passes false and regaining it passes true, so the fragment's playing state
        // follows window focus.
        playerFragment.setPlayerPlaying(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
}
