/*
 * Maps a controller's many view calls onto a few hooks that subclasses override: getPlayerHolder,
 * onPlayStateChanged, onScreenStateChanged, onHide, onPause and onResume. Only getPlayerHolder
 * must be implemented. Every other method is either empty or a one-line forward, so a subclass
 * overrides just the hooks it needs. The play-state and hide hooks take plain ints, so the numbers
 * passed by the forwarding methods are the whole contract between them.
 */
package com.aldevo.bdvsdk.repackage;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.baidu.video.ui.widget.MobileNetHintView;

/**
 * The view side of a VideoPlayController. A concrete player view gives the holder the video surface
 * goes in and handles the state hooks; the controller's calls land on these methods, which by
 * default do nothing beyond passing states to the hooks. Play states: 1 loading, 2 playing,
 * 3 paused, 4 error (the network error code), 5 completed.
 */
public abstract class PlayerViewController {

    public abstract RelativeLayout getPlayerHolder();

    /**
     * Defaults to the holder, so the surface and the holder are the same layout unless a subclass
     * overrides this.
     */
    public RelativeLayout getVideoContainer() {
        return getPlayerHolder();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setHintListener(MobileNetHintView.HintListener hintListener) {
    }

    public void onReplay() {
    }

    public void onPlayStateChanged(int state, VideoItem item) {
    }

    public void onScreenStateChanged(int screenState) {
    }

    public void onHide(int state) {
    }

    public void setFragment(Fragment fragment) {
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    /**
     * Stopping reports a hide with state 0; hideMobileNetHint uses 4 on the same hook.
     */
    public void stop() {
        onHide(0);
    }

    public void prepareForStart() {
        onPlayStateChanged(1, null);
    }

    public void refreshForResume() {
        onResume();
    }

    public void beforeResume() {
    }

    public void onFocusResume() {
    }

    public void onStateChanged() {
    }

    public void showLoading() {
        onPlayStateChanged(1, null);
    }

    public void hideLoading() {
    }

    /**
     * true maps to state 2 (playing) and false to 3 (paused); no item is passed.
     */
    public void setPlayState(boolean playing) {
        onPlayStateChanged(playing ? 2 : 3, null);
    }

    /**
     * The error code itself is passed as the state, so onPlayStateChanged receives the code in
     * place of a fixed state number, together with the item.
     */
    public void showError(int errorCode, VideoItem item) {
        onPlayStateChanged(errorCode, item);
    }

    public void hideErrorView() {
    }

    /**
     * By default this only stores the listener through setHintListener; no hint is shown.
     */
    public void showMobileNetHint(MobileNetHintView.HintListener listener) {
        setHintListener(listener);
    }

    public void hideMobileNetHint() {
        onHide(4);
    }

    /**
     * Reports state 5, completed, with no item.
     */
    public void resetView() {
        onPlayStateChanged(5, null);
    }

    public void reset() {
    }

    public void clearView() {
    }

    public void setCoverVisible(boolean visible) {
    }

    public void adjustPortraitLayout() {
    }

    public void refreshLayout() {
    }

    public void seekTo(int position) {
    }

    public void showPortraitControls() {
    }

    public void showLandscapeControls() {
    }

    public void updateControls() {
    }

    public void showControls() {
    }

    public void setControlsEnabled(boolean enabled) {
    }

    public void setCountdownEnabled(boolean enabled) {
    }

    public void updateProgress(int position, int duration) {
    }

    public void setSecondaryProgress(int progress) {
    }

    public void showSeekPosition(int position) {
    }

    public void updateSeekPosition(int position) {
    }

    public void onSeekEnd() {
    }

    /**
     * onScreenStateChanged gets 1 for full screen and 0 otherwise.
     */
    public void switchFullScreen(boolean fullScreen) {
        onScreenStateChanged(fullScreen ? 1 : 0);
    }

    public void showRecommend(AdvertItem item) {
    }

    public void showPauseRecommend(AdvertItem item) {
    }

    public void hideRecommend() {
    }

    public void setButtonStates(boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6,
                                boolean b7, boolean b8, boolean b9, boolean fullScreen, boolean b11) {
    }
}
