/*
 * Each volume step adjusts the music stream through AudioManager, reads the new level back into a
 * horizontal ProgressBar, and shows it in a popup centered in the anchor's window. Once shown, the
 * popup stays up after each step. Nothing here dismisses it on a timer, so callers must use
 * dismissPopup.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * The volume keys of the portrait player: they change the media volume and show the level in a
 * popup over the anchor.
 */
public class VolumeController {

    public final View anchor;
    public final AudioManager audioManager;
    public final ProgressBar levelView;
    public final PopupWindow popup;

    public VolumeController(View anchor) {
        this.anchor = anchor;
        Context context = anchor.getContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        levelView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The popup is 160dp wide, e.g. 480 pixels at density 3.0.
        int width = (int) (160 * context.getResources().getDisplayMetrics().density);
        popup = new PopupWindow(levelView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void volumeUp() {
        change(AudioManager.ADJUST_RAISE);
    }

    public void volumeDown() {
        change(AudioManager.ADJUST_LOWER);
    }

    public final void change(int direction) {
        // Flag 0 changes the volume without showing the system volume UI, so this popup is the
        // only indicator.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
        // The maximum is set on every step because it is read from the device rather than fixed.
        levelView.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        levelView.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Shown only when the anchor is attached to a window, since showing a popup without a
        // window token fails. A step while the anchor is detached just changes the volume.
        if (!popup.isShowing() && anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    public void dismissPopup() {
        popup.dismiss();
    }
}
