// Stand-in for the Tencent ad SDK (com.qq.e): the splash ad. fetchAdOnly answers onADLoaded (or
// onNoAD with calendar.ads.nofill=true); showAd puts the placeholder with 跳过 into the container,
// reports present and exposure, a tap reports click, and 跳过 or the end of its 5 s dismisses it.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.StandIn;

public class SplashAD {

    public static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final SplashADListener listener;
    private boolean dismissed;

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (dismissed) return;
            dismissed = true;
            StandIn.handler().removeCallbacks(this);
            listener.onADDismissed();
        }
    };

    /**
     * posId and fetchDelay are ignored, so a fetch never times out, unlike the SDK.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandIn.post(() -> {
            if (StandIn.noFill()) {
                listener.onNoAD(StandIn.noFillError());
            } else {
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            }
        });
    }

    public void showAd(ViewGroup container) {
        container.addView(StandIn.placeholder(activity, "跳过", v -> listener.onADClicked(), v -> dismiss.run()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        StandIn.handler().postDelayed(dismiss, SHOW_MILLIS);
    }
}
