/*
 * Lays out a horizontal bar of play button, stretching seek bar, time text and full-screen text,
 * and turns touches on them into ControlListener calls. The bar keeps no playback state beyond its
 * icon and the fullScreen flag. The owner pushes position, duration, play state and full-screen
 * state in through setProgress, setPlaying and setFullScreen, while clicks and drags go out to the
 * listener. Seek values are whole seconds, because setProgress makes the duration the seek bar's
 * maximum.
 */
package com.baidu.video.player;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

/**
 * The player's bottom controls: pause/resume, the seek bar with the time, and full screen.
 */
public class BottomBar extends LinearLayout {

    /**
     * Receives every control on the bar; only the pause/resume, full-screen and three seek methods
     * are called from this class.
     */
    public interface ControlListener {
        int getBottomOffset();

        void onReplayClick();

        void onPanelShown();

        void onPanelHidden();

        void onBarVisibilityChanged(boolean isShown);

        boolean onMenuClick();

        void onFullScreenToggle(boolean show);

        boolean onScreenClick();

        void onFullScreenClick(boolean show);

        void onOrientationChanged(boolean show);

        boolean onPauseResumeClicked();

        void onSeeking(int seconds);

        void onSeekStarted(int seconds);

        void onEndSeek(int seconds);
    }

    /**
     * Set from outside after construction; while it is null every touch is ignored.
     */
    public ControlListener listener;
    public final ImageButton playButton;
    public final SeekBar seekBar;
    public final TextView timeView;
    public final TextView fullScreenButton;
    /**
     * Changed only through setFullScreen; the full-screen button asks the listener for the
     * opposite of this value.
     */
    public boolean fullScreen = false;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.background_black_80);
        playButton = new ImageButton(context);
        playButton.setId(R.id.player_play_button);
        playButton.setBackgroundColor(0);
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        addView(playButton);
        seekBar = new SeekBar(context);
        // Zero width with weight 1 lets the seek bar take all the width the fixed-size children
        // leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(0xffffffff);
        addView(timeView);
        fullScreenButton = new TextView(context);
        fullScreenButton.setTextColor(0xffffffff);
        fullScreenButton.setText(R.string.video_full_screen);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        fullScreenButton.setPadding(padding, padding, padding, padding);
        addView(fullScreenButton);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    // The boolean the listener returns is taken as whether playback now runs, and
                    // it picks the icon.
                    setPlaying(listener.onPauseResumeClicked());
                }
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    // The bar's own flag is left unchanged here; it changes only when
                    // setFullScreen is called.
                    listener.onFullScreenClick(!fullScreen);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are reported, so progress set by setProgress or seekTo is
                // not echoed back as seeking.
                if (fromUser && listener != null) {
                    listener.onSeeking(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onSeekStarted(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onEndSeek(seekBar.getProgress());
                }
            }
        });
    }

    public void setPlaying(boolean playing) {
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        fullScreenButton.setText(fullScreen ? R.string.video_exit_full_screen : R.string.video_full_screen);
    }

    /**
     * Position and duration in seconds, shown as m:ss / m:ss.
     */
    public void setProgress(int position, int duration) {
        // The maximum is set first because SeekBar clamps progress to its current maximum. In the
        // other order, a position past an earlier, shorter duration would be cut down.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        // For position 65 and duration 300 this shows "1:05/5:00".
        timeView.setText(format(position) + "/" + format(duration));
    }

    public static String format(int seconds) {
        // Whole minutes, then seconds padded to two digits: 125 gives "2:05" and 3600 gives
        // "60:00". The US locale keeps the digits ASCII whatever the device language.
        return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
