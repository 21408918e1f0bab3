/*
 * Butter Knife binding for MainVideoFragment. The constructor looks up vp_pages and tab_nav in the
 * given root view and assigns them to the fragment's fields. unbind clears both fields and the
 * reference to the fragment.
 */
package com.valnotor.calendar.page.main.video;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.valnotor.calendar.R;

public class MainVideoFragment_ViewBinding implements Unbinder {
  public MainVideoFragment target;

  @UiThread
  public MainVideoFragment_ViewBinding(MainVideoFragment target, View source) {
    this.target = target;

    // The pager is looked up before the tab layout; if this lookup throws, neither field is set.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'mViewPager'", ViewPager.class);
    // Binding fails at once if either view is missing from the layout or has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainVideoFragment target = this.target;
    // Unbinding is one-shot. A second call throws, and both views are nulled after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment must not use either view after this until it is bound again.
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
