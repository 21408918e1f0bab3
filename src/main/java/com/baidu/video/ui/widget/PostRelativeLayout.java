/*
 * A RelativeLayout whose child layout pass can be switched off: while layoutEnabled is false,
 * onLayout skips the superclass call and children keep their last positions.
 */
package com.baidu.video.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PostRelativeLayout extends RelativeLayout {
    public boolean layoutEnabled = true;

    public PostRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Calls the four-argument RelativeLayout constructor, which exists only from API 21 on.
     */
    @TargetApi(21)
    public PostRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PostRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.layoutEnabled) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * Turning layout back on requests a new pass so changes made while it was off get applied;
     * turning it off requests nothing.
     */
    public void setCanLayout(boolean layoutEnabled) {
        this.layoutEnabled = layoutEnabled;
        if (layoutEnabled) {
            requestLayout();
        }
    }
}
