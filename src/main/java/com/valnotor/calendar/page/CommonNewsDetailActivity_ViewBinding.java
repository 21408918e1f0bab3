/*
 * Wires CommonNewsDetailActivity to its layout. The WebView, placeholder and collection button go
 * into the activity's fields. The collection and back views both route clicks through debouncing
 * listeners to the same onClick(View), which tells them apart by id. unbind clears the fields and
 * listeners and fails on a second call.
 */
package com.valnotor.calendar.page;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valnotor.calendar.R;

public class CommonNewsDetailActivity_ViewBinding implements Unbinder {
  public CommonNewsDetailActivity target;

  public View collectionView;

  public View backView;

  @UiThread
  public CommonNewsDetailActivity_ViewBinding(final CommonNewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_news_detail_web, "field 'mWebView'", WebView.class);
    target.mIVPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_test_2131296653, "field 'mIVPlaceholder'", ImageView.class);
    // The collection view is both a field and a click target, so it is found once and then cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_news_detail_collection, "field 'mIVCollection' and method 'onClick'");
    target.mIVCollection = Utils.castView(view, R.id.iv_news_detail_collection, "field 'mIVCollection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news_detail_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonNewsDetailActivity target = this.target;
    // After the first unbind, target is null, so a repeat call throws instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mIVPlaceholder = null;
    target.mIVCollection = null;

    collectionView.setOnClickListener(null);
    collectionView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
