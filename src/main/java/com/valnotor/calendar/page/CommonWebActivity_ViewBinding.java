/*
 * Wires CommonWebActivity to its layout. The constructor fills the WebView and placeholder fields
 * and routes the back view's clicks through a debouncing listener to onClick. unbind clears those
 * fields and the listener, and throws if called a second time.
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

public class CommonWebActivity_ViewBinding implements Unbinder {
  public CommonWebActivity target;

  public View backView;

  @UiThread
  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_news_detail_web, "field 'mWebView'", WebView.class);
    target.mIVPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_test_2131296653, "field 'mIVPlaceholder'", ImageView.class);
    // The back view is held in a field only so that unbind can detach its listener.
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
    CommonWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above catches any later call.
    this.target = null;

    target.mWebView = null;
    target.mIVPlaceholder = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
