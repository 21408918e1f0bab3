/*
 * Binds MainActivity's views for Butter Knife. The constructor looks up each tab view in source,
 * assigns the four fields the activity uses, and attaches a debouncing click listener that
 * forwards to onTabChange. The remaining tab views are held only here so unbind can detach their
 * listeners. unbind clears both the activity fields and the held views, and can run once.
 */
package com.valnotor.calendar.page.main;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnotor.calendar.R;
import com.valnotor.calendar.widgets.HomeBottomTab;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public MainActivity target;

    public View newsTabView;
    public View videoTabView;
    public View newsFlowTabView;
    public View calendarTabView;
    public View notebookTabView;
    public View moreTabView;
    public View constellationTabView;
    public View weatherTabView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the required view is absent or
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.news_tab, "field 'mNewsTab' and method 'onTabChange'");
        target.mNewsTab = Utils.castView(view, R.id.news_tab, "field 'mNewsTab'", HomeBottomTab.class);
        newsTabView = view;
        // DebouncingOnClickListener filters out clicks that arrive in quick succession before
        // calling doClick, so a double tap does not run onTabChange twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabChange(p0);
            }
        });
        // The radio group gets no listener; onTabChange is driven by the tab views' own clicks.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.main_radio_group, "field 'mRadioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.video_tab, "field 'mVideoTab' and method 'onTabChange'");
        target.mVideoTab = Utils.castView(view, R.id.video_tab, "field 'mVideoTab'", HomeBottomTab.class);
        videoTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.news_feed_tab, "field 'mNewsFlowTab' and method 'onTabChange'");
        target.mNewsFlowTab = Utils.castView(view, R.id.news_feed_tab, "field 'mNewsFlowTab'", HomeBottomTab.class);
        newsFlowTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabChange(p0);
            }
        });
        // From here on the tabs have no activity field; each view is kept only so unbind can reach
        // it.
        view = Utils.findRequiredView(source, R.id.calendar_tab, "method 'onTabChange'");
        calendarTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.note_tab, "method 'onTabChange'");
        notebookTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_tab, "method 'onTabChange'");
        moreTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constellation_tab, "method 'onTabChange'");
        constellationTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weather_tab, "method 'onTabChange'");
        weatherTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabChange(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mNewsTab = null;
        target.mRadioGroup = null;
        target.mVideoTab = null;
        target.mNewsFlowTab = null;
        // Listeners are removed so the views no longer reach the activity through the anonymous
        // listener classes.
        newsTabView.setOnClickListener(null);
        newsTabView = null;
        videoTabView.setOnClickListener(null);
        videoTabView = null;
        newsFlowTabView.setOnClickListener(null);
        newsFlowTabView = null;
        calendarTabView.setOnClickListener(null);
        calendarTabView = null;
        notebookTabView.setOnClickListener(null);
        notebookTabView = null;
        moreTabView.setOnClickListener(null);
        moreTabView = null;
        constellationTabView.setOnClickListener(null);
        constellationTabView = null;
        weatherTabView.setOnClickListener(null);
        weatherTabView = null;
    }
}
