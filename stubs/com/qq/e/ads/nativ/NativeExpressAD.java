// Stand-in for the Tencent ad SDK (com.qq.e): native express ads. loadAD(count) answers
// onADLoaded with count placeholder views (the SDK takes 1 to 3; other counts are taken as the
// nearest), or onNoAD with calendar.ads.nofill=true. Each view reports render success when
// rendered, exposure once on screen, click on a tap and close on its ×.
package com.qq.e.ads.nativ;

import android.app.Activity;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    private final Activity activity;
    private final ADSize size;
    private final NativeExpressADListener listener;

    /**
     * posId is ignored, so every placement gets the same placeholder, unlike the SDK, which loads
     * ads for that placement.
     */
    public NativeExpressAD(Activity activity, ADSize size, String posId, NativeExpressADListener listener) {
        this.activity = activity;
        this.size = size;
        this.listener = listener;
    }

    /**
     * Does nothing, unlike the SDK, which applies the play policy to video ads.
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD(int count) {
        final int n = Math.max(1, Math.min(3, count));
        StandIn.post(() -> {
            if (StandIn.noFill()) {
                listener.onNoAD(StandIn.noFillError());
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                views.add(new NativeExpressADView(activity, size, listener));
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError adError);
    }
}
