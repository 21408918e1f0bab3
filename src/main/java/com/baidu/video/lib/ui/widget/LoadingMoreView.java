/*
 * A centred text footer with three states: a loading line, an error message, or an end-of-list
 * line. showLoaded and updateFooterState hide it while more pages remain or the list is empty.
 */
package com.baidu.video.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

/**
 * The footer of a video list: loading, an error, or the end of the list.
 */
public class LoadingMoreView extends TextView {

    public LoadingMoreView(Context context) {
        this(context, null);
    }

    public LoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 12 dp is turned into pixels and truncated: at density 2.0 that is 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        setText(R.string.video_loading_more);
    }

    public void showError(String message) {
        setVisibility(VISIBLE);
        setText(message);
    }

    public void showError(int messageRes) {
        setVisibility(VISIBLE);
        setText(messageRes);
    }

    /**
     * count of total items are listed: the end of the list shows when nothing is left to load.
     */
    public void showLoaded(int count, int total) {
        // For example, 20 of 50 hides the footer, 50 of 50 shows the end line, and 0 of 0 hides
        // it.
        updateFooterState(count, count < total);
    }

    public void updateFooterState(int count, boolean hasMore) {
        // An empty list never shows the end line, so "no more" never appears under nothing.
        if (hasMore || count == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setText(R.string.video_no_more);
        }
    }
}
