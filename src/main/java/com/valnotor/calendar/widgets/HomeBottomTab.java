/*
 * A radio button with no behaviour of its own; it passes each of the three standard view
 * constructors straight to AppCompatRadioButton.
 */
package com.valnotor.calendar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 首页底部的一个标签, 放在 main_radio_group 中
 */
public class HomeBottomTab extends AppCompatRadioButton {

    public HomeBottomTab(Context context) {
        super(context);
    }

    /**
     * Used when the tab is inflated from layout XML.
     */
    public HomeBottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
