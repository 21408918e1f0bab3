/*
 * Inflates the portrait player layout and creates a PlayerViewController subclass whose callbacks
 * go on to an optional PlayerViewListener. Every constructor runs initView, so controller is set
 * before getViewController can hand it out. The listener may be set or replaced at any time, and
 * each forwarding call checks it for null and does nothing without one. A mobileHintShown flag is
 * set by play state 4 while showErrorToast is on, and onHide clears it.
 */
package com.baidu.video.ui.portraitvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.baidu.video.ui.widget.MobileNetHintView;
import com.aldevo.bdvsdk.repackage.PlayerViewController;
import com.aldevo.bdvsdk.repackage.VideoItem;
import com.aldevo.libbdvsdk.R;

/**
 * Hosts the portrait player layout and a PlayerViewController that passes its callbacks on to an
 * optional listener.
 */
public class PortraitPlayerView extends RelativeLayout {
    public PlayerControllerImpl controller;
    public PlayerViewListener playerViewListener;
    /**
     * When false, play state 4 no longer sets mobileHintShown.
     */
    public boolean showErrorToast = true;
    /**
     * Latched true on the first state 4 after a hide, so later state-4 callbacks find it already
     * set; onHide resets it.
     */
    public boolean mobileHintShown = false;

    public interface PlayerViewListener {
        void onPlayStateChanged();

        void onReplay();

        void setHintListener(MobileNetHintView.HintListener hintListener);

        void onPause();

        void onResume();

        void onShow();

        void onHide();
    }

    public class PlayerControllerImpl extends PlayerViewController {
        @Override
        public RelativeLayout getPlayerHolder() {
            // Looks the holder up in the inflated layout on every call rather than caching it.
            return (RelativeLayout) PortraitPlayerView.this.findViewById(R.id.player_holder);
        }

        @Override
        public void onPause() {
            if (PortraitPlayerView.this.playerViewListener != null) {
                PortraitPlayerView.this.playerViewListener.onPause();
            }
        }

        @Override
        public void onResume() {
            if (PortraitPlayerView.this.playerViewListener != null) {
                PortraitPlayerView.this.playerViewListener.onResume();
            }
        }

        @Override
        public void setHintListener(MobileNetHintView.HintListener hintListener) {
            if (PortraitPlayerView.this.playerViewListener != null) {
                PortraitPlayerView.this.playerViewListener.setHintListener(hintListener);
            }
        }

        @Override
        public void onReplay() {
            if (PortraitPlayerView.this.playerViewListener != null) {
                PortraitPlayerView.this.playerViewListener.onReplay();
            }
        }

        /**
         * The listener is told before the flag logic runs, and it receives neither the state nor
         * the item.
         */
        @Override
        public void onPlayStateChanged(int state, VideoItem item) {
            if (PortraitPlayerView.this.playerViewListener != null) {
                PortraitPlayerView.this.playerViewListener.onPlayStateChanged();
            }
            if (PortraitPlayerView.this.showErrorToast && state == 4) {
                if (PortraitPlayerView.this.mobileHintShown) {
                    return;
                }
                PortraitPlayerView.this.mobileHintShown = true;
            }
        }

        @Override
        public void onScreenStateChanged(int screenState) {
        }

        @Override
        public void onHide(int state) {
            // Cleared before the listener is notified, so a later state 4 sets it again.
            PortraitPlayerView.this.mobileHintShown = false;
            if (PortraitPlayerView.this.playerViewListener != null) {
                PortraitPlayerView.this.playerViewListener.onHide();
            }
        }
    }

    public PortraitPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerViewController getViewController() {
        return this.controller;
    }

    private void initView(Context context) {
        // Must run before any controller callback, since getPlayerHolder searches this inflated
        // hierarchy.
        LayoutInflater.from(getContext()).inflate(R.layout.portrait_player_layout, this, true);
        this.controller = new PlayerControllerImpl();
    }

    public PortraitPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PortraitPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Passing null stops forwarding, and the controller callbacks then only update the flag.
     */
    public void setPlayerViewInterface(PlayerViewListener listener) {
        this.playerViewListener = listener;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }
}
