/*
 * Wires CommonNewsActivity to its layout. The constructor looks up the title and list views into
 * the activity's fields and routes the back view's clicks to onClick through a debouncing
 * listener. unbind reverses this and may run only once.
 */
package com.valnotor.calendar.page;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valnotor.calendar.R;

public class CommonNewsActivity_ViewBinding implements Unbinder {
  public CommonNewsActivity target;

  public View backView;

  @UiThread
  public CommonNewsActivity_ViewBinding(final CommonNewsActivity target, View source) {
    this.target = target;

    View view;
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTVTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_news_list, "field 'mRecyclerView'", RecyclerView.class);
    // The back view is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_news_list_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonNewsActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitle = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
