/*
 * Supplies a FlingListView as the pullable child and tells the base class when the list is at its
 * top or bottom edge, so the base class knows when a pull may start.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.aldevo.bdvsdk.repackage.FlingListView;
import com.aldevo.bdvsdk.repackage.RefreshableView;

/**
 * A FlingListView that can be pulled down to refresh.
 */
public class PullToRefreshFlingListView extends RefreshableView {

    public PullToRefreshFlingListView(Context context) {
        super(context);
    }

    public PullToRefreshFlingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FlingListView createRefreshableView(Context context, AttributeSet attrs) {
        // A bare FlingListView; getRefreshableView casts back to this type.
        return new FlingListView(context);
    }

    @Override
    public FlingListView getRefreshableView() {
        // The cast holds as long as refreshableView is the view built by createRefreshableView.
        return (FlingListView) refreshableView;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Scroll events go to the inner list, not to this wrapper.
        getRefreshableView().setOnScrollListener(listener);
    }

    /**
     * At the start when the list is empty or its first row is fully shown.
     */
    @Override
    public boolean isReadyForPullStart() {
        FlingListView list = getRefreshableView();
        // An empty list has no rows to scroll, so a pull can always start.
        if (list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // The first row must be the adapter's first and not scrolled under the top padding: top 0
        // with padding 0 is ready, top -5 is not.
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    public boolean isReadyForPullEnd() {
        FlingListView list = getRefreshableView();
        // True when the last adapter row is on screen, even if only partly. For an empty list both
        // sides are -1, so it counts as ready.
        return list.getLastVisiblePosition() >= list.getCount() - 1;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }
}
