/*
 * Adds a way to set a sized left compound drawable to the AppCompat text view.
 */
package com.valnotor.calendar.widgets.tv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that draws a left drawable at a given size.
 */
public class CompatTextView extends AppCompatTextView {

    public CompatTextView(Context context) {
        super(context);
    }

    public CompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableLeft(Drawable drawable, int width, int height) {
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so without them the
            // drawable would show at zero size.
            drawable.setBounds(0, 0, width, height);
        }
        // The top, right and bottom drawables are always replaced with null, and a null argument
        // removes the left one.
        setCompoundDrawables(drawable, null, null, null);
    }
}
