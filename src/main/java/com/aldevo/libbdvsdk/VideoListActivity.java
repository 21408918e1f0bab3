/*
 * Shows a video list for one channel: the intent's channelId extra is handed to a newly built
 * VideoListFragment placed in the frame container. A new intent is stored and the fragment
 * rebuilt. The stateSaved flag is set in onSaveInstanceState and cleared in onResume, so back
 * presses between those two calls do nothing.
 */
package com.aldevo.libbdvsdk;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import video.list.ui.fragment.VideoListFragment;

import com.aldevo.bdvsdk.repackage.LogUtils;

public class VideoListActivity extends FragmentActivity {

    public boolean stateSaved = false; // 状态是否保持
    public static final String TAG = VideoListActivity.class.getSimpleName();

    public VideoListFragment listFragment;

    public void loadChannelFragment() {

        Intent intent = getIntent();
        // Stays -1 both when there is no intent and when the extra is absent.
        int channelId = -1;
        if (intent != null) {
            channelId = intent.getIntExtra("channelId", -1);
        }

        listFragment = new VideoListFragment();
        listFragment.setChannelId(channelId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, listFragment);
        // Allows state loss so a rebuild from onNewIntent after the state is saved does not throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        LogUtils.logInfo(TAG, "onNewIntent");
        // Must precede loadChannelFragment, which reads the channel id through getIntent.
        setIntent(intent);
        loadChannelFragment();
    }

    @Override
    public void onBackPressed() {

        if (stateSaved) { // 状态保持后不处理回退
            // For example, a back press after onSaveInstanceState but before the next onResume
            // only logs and returns.
            LogUtils.logDebug("onBackPressed, afterOnSaveInstanceState = " + stateSaved);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_frame_container);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        loadChannelFragment();
    }

    @Override
    public void onResume() {

        // onResume 时恢复状态保持标记
        stateSaved = false;
        super.onResume();
    }

    /**
     * onDestroy, onWindowFocusChanged and onKeyDown below only call through to the base class.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
}
