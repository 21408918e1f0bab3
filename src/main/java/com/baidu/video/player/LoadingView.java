/*
 * Shows a loading animation and an optional caching hint text for the player. initViews inflates
 * the layout and stores the animator view, the hint TextView and two format strings, and every
 * later method uses those fields without null checks. show and hide toggle the two child views and
 * record the result in a flag that isShown reports. setCacheProgress passes a percent and a speed
 * to updateHintText, which builds the hint string.
 */
package com.baidu.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.video.ui.widget.loadview.LoadingAnimatorView;
import com.aldevo.bdvsdk.repackage.StringUtil;
import com.aldevo.libbdvsdk.R;

public class LoadingView extends LinearLayout {
    public String cachingFormat;
    public TextView cacheHintView = null;
    /**
     * Set by show and cleared by hide; isShown returns it instead of the view tree's real
     * visibility.
     */
    public boolean shown = false;
    public String speedFormat;
    public LoadingAnimatorView animatorView = null;

    public LoadingView(Context context) {
        super(context);
        initViews();
    }

    /**
     * A zero percent shows only the formatted speed. Otherwise, for percent 35 and speed 120 the
     * text is cachingFormat filled with 35, a space, then speedFormat filled with
     * StringUtil.formatSpeed(120).
     */
    private void updateHintText(int percent, int speed) {
        String text;
        if (percent == 0) {
            text = StringUtil.formatSpeed(speed);
        } else {
            text = String.format(this.cachingFormat, new Object[]{Integer.valueOf(percent)}) + " " + String.format(this.speedFormat, new Object[]{StringUtil.formatSpeed(speed)});
        }
        this.cacheHintView.setText(text);
    }

    private void initViews() {
        // Inflation must come first, since the findViewById calls below search the hierarchy it
        // attaches to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.player_loading_view, this, true);
        this.animatorView = (LoadingAnimatorView) findViewById(R.id.showprepare);
        this.cacheHintView = (TextView) findViewById(R.id.cachehint);
        this.cachingFormat = getContext().getString(R.string.player_caching);
        this.speedFormat = getContext().getString(R.string.player_speed);
    }

    private void setHint(int percent) {
        this.cacheHintView.setText(String.format(this.cachingFormat, new Object[]{Integer.valueOf(percent)}));
    }

    public void show() {
        if (this.animatorView.getVisibility() != View.VISIBLE) {
            this.animatorView.setVisibility(View.VISIBLE);
        }
        if (this.cacheHintView.getVisibility() != View.GONE) {
            this.cacheHintView.setVisibility(View.GONE);
        }
        // Resets the hint text to the zero-percent, zero-speed case, even though the hint view was
        // just set to GONE.
        setCacheProgress(0, 0);
        this.shown = true;
    }

    @Override
    public boolean isShown() {
        return this.shown;
    }

    public void hide() {
        if (this.animatorView.getVisibility() != View.GONE) {
            this.animatorView.setVisibility(View.GONE);
        }
        if (this.cacheHintView.getVisibility() != View.GONE) {
            this.cacheHintView.setVisibility(View.GONE);
        }
        this.shown = false;
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setCacheProgress(int progress, int speed) {
        updateHintText(progress, speed);
    }
}
