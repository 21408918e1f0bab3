// Stand-in for the Tencent ad SDK (com.qq.e): the banner view. loadAD answers onADReceive (or
// onNoAD with calendar.ads.nofill=true) with the placeholder inside this view; it reports
// exposure once on screen, click on a tap, and close (removing itself) on its ×.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.StandIn;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (StandIn.noFill()) {
                listener.onNoAD(StandIn.noFillError());
                return;
            }
            removeAllViews();
            addView(StandIn.placeholder(getContext(), "×", v -> listener.onADClicked(), v -> close()),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StandIn.dp(getContext(), 60)));
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && getChildCount() > 0) {
            exposed = true;
            StandIn.post(listener::onADExposure);
        }
    }

    private void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        listener.onADClosed();
    }

    public void destroy() {
        removeAllViews();
    }
}
