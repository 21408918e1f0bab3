// Stand-in for the Tencent ad SDK (com.qq.e): the banner's listener.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {

    void onADReceive();

    void onNoAD(AdError adError);

    void onADOpenOverlay();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADCloseOverlay();

    void onADClosed();
}
