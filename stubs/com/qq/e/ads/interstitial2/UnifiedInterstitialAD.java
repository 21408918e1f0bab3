// Stand-in for the Tencent ad SDK (com.qq.e): the interstitial ad (loadAD / show: the placeholder
// in a dialog) and the full-screen video ad (loadFullScreenAD, which also reports the video
// cached / showFullScreenAD: the placeholder over the whole screen). A load answers onADReceive,
// or onNoAD with calendar.ads.nofill=true; showing reports opened and exposure, a tap click,
// 关闭 or back closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandIn;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The options are ignored in this stub, unlike the Tencent SDK, which applies them to the ad's
     * video; the two setters below are ignored the same way.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean video) {
        StandIn.post(() -> {
            if (StandIn.noFill()) {
                listener.onNoAD(StandIn.noFillError());
                return;
            }
            loaded = true;
            listener.onADReceive();
            if (video) {
                listener.onVideoCached();
            }
        });
    }

    public void show() {
        open(activity, false);
    }

    public void showFullScreenAD(Activity activity) {
        open(activity, true);
    }

    private void open(Activity host, boolean fullScreen) {
        if (!loaded || dialog != null) return;
        dialog = StandIn.showDialog(host, fullScreen, v -> listener.onADClicked(), listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
