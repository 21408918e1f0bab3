/*
 * Scales the button to 85% while it is pressed and back to full size on release, each over 100 ms.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that shrinks a little while it is pressed.
 */
public class ScaleAnimatorImageButton extends ImageButton {

    public ScaleAnimatorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Runs on every change of the pressed state, so each new animation starts from whatever
        // scale the button has at that moment.
        float scale = pressed ? 0.85f : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(100);
    }
}
