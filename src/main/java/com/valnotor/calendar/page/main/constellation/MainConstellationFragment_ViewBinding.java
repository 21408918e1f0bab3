/*
 * Binds MainConstellationFragment's views and click handlers from its inflated layout and releases
 * them on unbind. The constructor looks up each view by id as required, assigns the fragment's
 * four fields and routes clicks on the date label and the icon to the fragment's onClick. unbind
 * may run once after binding; it nulls those fields and removes both click listeners.
 */
package com.valnotor.calendar.page.main.constellation;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.valnotor.calendar.R;
import com.valnotor.calendar.widgets.tv.CompatTextView;

public class MainConstellationFragment_ViewBinding implements Unbinder {
  private MainConstellationFragment target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View viewTvDate;

  private View viewIvIcon;

  @UiThread
  public MainConstellationFragment_ViewBinding(final MainConstellationFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.convenient_tab_layout, "field 'mTabLayout'", TabLayout.class);
    // This view serves as both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTVDate' and method 'onClick'");
    target.mTVDate = Utils.castView(view, R.id.tv_date, "field 'mTVDate'", TextView.class);
    viewTvDate = view;
    // The debounced listener passes the clicked view, whose id picks the branch in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCTVName = Utils.findRequiredViewAsType(source, R.id.ctv_name, "field 'mCTVName'", CompatTextView.class);
    // iv_icon has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onClick'");
    viewIvIcon = view;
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
    MainConstellationFragment target = this.target;
    // A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTVDate = null;
    target.mCTVName = null;

    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
  }
}
