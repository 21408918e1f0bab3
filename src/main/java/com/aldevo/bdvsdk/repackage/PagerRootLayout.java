/*
 * A RelativeLayout subclass with only the XML constructor, so it is inflated from layouts. It adds
 * no behaviour, and its type alone distinguishes it.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of a page of a host pager: a portrait video fragment placed in it keeps its player when
 * the user leaves it.
 */
public class PagerRootLayout extends RelativeLayout {

    public PagerRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
