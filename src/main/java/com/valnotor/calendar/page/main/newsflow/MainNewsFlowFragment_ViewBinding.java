/*
 * Butter Knife binding for MainNewsFlowFragment. The constructor looks up recycler_view in the
 * given root view and assigns it to the fragment. unbind clears that field and drops the reference
 * to the fragment.
 */
package com.valnotor.calendar.page.main.newsflow;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valnotor.calendar.R;
import com.valnotor.calendar.widgets.recyclerview.FRecyclerView;

public class MainNewsFlowFragment_ViewBinding implements Unbinder {
  public MainNewsFlowFragment target;

  @UiThread
  public MainNewsFlowFragment_ViewBinding(MainNewsFlowFragment target, View source) {
    this.target = target;

    // Binding fails at once if the layout has no recycler_view or it is not an FRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNewsFlowFragment target = this.target;
    // Unbinding is one-shot. A second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not use mRecyclerView until it is bound again.
    target.mRecyclerView = null;
  }
}
