// Stand-in for the Tencent ad SDK (com.qq.e): one native express ad view. render() lays out the
// placeholder at the ADSize (dp; FULL_WIDTH fills the parent, AUTO_HEIGHT is 9:16 of the width,
// 180 dp when the width is the parent's) and reports render success.
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Activity activity, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(activity);
        this.size = size;
        this.listener = listener;
    }

    public AdData getBoundData() {
        // Always type 1, unlike the SDK, where it follows the bound ad.
        return () -> 1;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    /**
     * Does nothing, unlike the SDK, which starts caching the video.
     */
    public void preloadVideo() {
    }

    public void render() {
        int width = size.getWidth() > 0 ? StandIn.dp(getContext(), size.getWidth()) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = size.getHeight() > 0 ? StandIn.dp(getContext(), size.getHeight())
                : width > 0 ? width * 9 / 16 : StandIn.dp(getContext(), 180);
        removeAllViews();
        addView(StandIn.placeholder(getContext(), "×", v -> listener.onADClicked(this), v -> close()),
                new LayoutParams(width, height));
        StandIn.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && getChildCount() > 0) {
            exposed = true;
            StandIn.post(() -> listener.onADExposure(this));
        }
    }

    private void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        listener.onADClosed(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
