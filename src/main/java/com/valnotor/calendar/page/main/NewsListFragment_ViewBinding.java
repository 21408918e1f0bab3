/*
 * Connects NewsListFragment to its layout: the constructor finds the refresh layout and the
 * recycler view by id and assigns them to the fragment. unbind clears those fields; it drops the
 * fragment reference first, so a second call throws.
 */
package com.valnotor.calendar.page.main;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.valnotor.calendar.R;
import com.valnotor.calendar.widgets.recyclerview.FRecyclerView;

public class NewsListFragment_ViewBinding implements Unbinder {
  public NewsListFragment fragment;

  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment fragment, View source) {
    this.fragment = fragment;

    // The required lookup fails if the id is missing or the view has a different type.
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", FRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListFragment target = fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
