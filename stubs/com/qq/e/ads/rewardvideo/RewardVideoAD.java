// Stand-in for the Tencent ad SDK (com.qq.e): the reward video. loadAD answers onADLoad and
// onVideoCached (or onError with calendar.ads.nofill=true); showAD puts the placeholder over the
// whole screen and reports show and exposure; after PLAY_MILLIS the "video" has played (reward,
// complete); a tap reports click, 关闭 or back closes it.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.StandIn;

public class RewardVideoAD {

    public static final long PLAY_MILLIS = 3000;

    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            listener.onReward();
            listener.onVideoComplete();
        }
    };

    /**
     * posId is ignored, unlike the SDK, which loads an ad for that placement.
     */
    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (StandIn.noFill()) {
                listener.onError(StandIn.noFillError());
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) return;
        shown = true;
        StandIn.showDialog(activity, true, v -> listener.onADClick(), () -> {
            StandIn.handler().removeCallbacks(complete);
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
        StandIn.handler().postDelayed(complete, PLAY_MILLIS);
    }
}
