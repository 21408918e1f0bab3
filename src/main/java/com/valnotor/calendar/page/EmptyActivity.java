/*
 * Shows a single ad from the source AppConfig gives as getRewardSource, in a container sized to
 * part of the screen width. It closes itself when the ad is clicked, dismissed or fails to load or
 * render, or when either close view is tapped. AdManager loads and places the ad. The
 * SplashAdListener subclass adds logging and finishing on top of its parent's handling.
 */
package com.valnotor.calendar.page;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.valnotor.calendar.R;

import core.calendar.common.ad.source.listener.SplashAdListener;
import calendar.core.app.manager.AdManager;
import app.core.AppConfig;
import calendar.core.app.util.DimenUtils;

public class EmptyActivity extends Activity {
    public FrameLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The width is 80 percent of the screen width, e.g. 360 gives 288, and it is then turned
        // into dp, as AdManager takes dp.
        float adWidth = DimenUtils.getScreenWidth() * 0.8f;
        setContentView(R.layout.activity_empty);
        adContainer = findViewById(R.id.ad_container);
        // pxToDp takes an int, so the 80 percent width is first truncated to whole pixels; for
        // example, 287.2 becomes 287.
        int adW = DimenUtils.pxToDp((int) adWidth);

        // Each overridden callback calls super first, so the parent listener's own handling still
        // runs before the page closes.
        AdManager.showAd(this, AppConfig.getInstance().getRewardSource(), adW, 0, new SplashAdListener(this, AppConfig.getInstance().getRewardSource(), adContainer) {
            @Override
            public void onAdClick(String source) {
                super.onAdClick(source);
                EmptyActivity.this.finish();
            }

            @Override
            public void onAdRenderFail(int adCode, View view, String source) {
                super.onAdRenderFail(adCode, view, source);
                Log.e("EmptyActivity", "onAdRenderFail");
                EmptyActivity.this.finish();
            }

            @Override
            public void onAdDismiss(String source) {
                super.onAdDismiss(source);
                Log.e("EmptyActivity", "onAdDismiss");
                EmptyActivity.this.finish();
            }

            @Override
            public void onAdError(int adCode, String source) {
                super.onAdError(adCode, source);
            }

            @Override
            public void onLoadFail(int adCode, String source, String msg) {
                super.onLoadFail(adCode, source, msg);
                Log.e("EmptyActivity", "onLoadFail: adCode" + source + ", msg: " + msg);
                EmptyActivity.this.finish();
            }
        });

        // Both views close the page without waiting for any ad callback.
        findViewById(R.id.iv_daily_close).setOnClickListener(v -> finish());
        findViewById(R.id.fl_fn).setOnClickListener(v -> finish());
    }
}
