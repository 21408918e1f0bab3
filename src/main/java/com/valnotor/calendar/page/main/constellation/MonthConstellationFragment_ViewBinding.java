/*
 * Binds MonthConstellationFragment's ten view fields and three icon click handlers from its
 * inflated layout, and releases them on unbind. Each lookup by id is required, so a layout lacking
 * any of these ids fails while binding. The three icons have no fields in the fragment; their
 * views are kept here only so unbind can remove their listeners. Clicks pass through debounced
 * listeners to onViewClick, whose switch on the view id selects the page to open.
 */
package com.valnotor.calendar.page.main.constellation;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valnotor.calendar.R;

public class MonthConstellationFragment_ViewBinding implements Unbinder {
  private MonthConstellationFragment target;

  private View viewItemOne;

  private View viewItemTwo;

  private View viewItemThree;

  /**
   * Must run on the UI thread, as annotated, since it touches views and sets listeners.
   */
  @UiThread
  public MonthConstellationFragment_ViewBinding(final MonthConstellationFragment target,
      View source) {
    this.target = target;

    View view;
    // All fields are assigned before any click listener is installed, so onViewClick never runs
    // with an unset field during binding.
    target.mTVDate = Utils.findRequiredViewAsType(source, R.id.mTVDate, "field 'mTVDate'", TextView.class);
    target.mTVLove = Utils.findRequiredViewAsType(source, R.id.mTVLove, "field 'mTVLove'", TextView.class);
    target.mTVWork = Utils.findRequiredViewAsType(source, R.id.mTVWork, "field 'mTVWork'", TextView.class);
    target.mTVMoney = Utils.findRequiredViewAsType(source, R.id.mTVMoney, "field 'mTVMoney'", TextView.class);
    target.mTVAll = Utils.findRequiredViewAsType(source, R.id.mTVAll, "field 'mTVAll'", TextView.class);
    target.mTVHealth = Utils.findRequiredViewAsType(source, R.id.mTVHealth, "field 'mTVHealth'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mLyIcons = Utils.findRequiredViewAsType(source, R.id.ly_icons, "field 'mLyIcons'", LinearLayout.class);
    // Each icon view is found only for its click and is never stored in the fragment.
    view = Utils.findRequiredView(source, R.id.item_one, "method 'onViewClick'");
    viewItemOne = view;
    // The debounced listener forwards the clicked view, so onViewClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_two, "method 'onViewClick'");
    viewItemTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_three, "method 'onViewClick'");
    viewItemThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Clears target first, so a second call throws IllegalStateException; it then nulls all ten
   * fields and detaches the three listeners, after which code in the fragment sees null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MonthConstellationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVDate = null;
    target.mTVLove = null;
    target.mTVWork = null;
    target.mTVMoney = null;
    target.mTVAll = null;
    target.mTVHealth = null;
    target.mFrameLayout = null;
    target.mRoundedImageView = null;
    target.mBanner = null;
    target.mLyIcons = null;

    // Removing each listener stops later clicks from reaching a fragment whose fields are now
    // null.
    viewItemOne.setOnClickListener(null);
    viewItemOne = null;
    viewItemTwo.setOnClickListener(null);
    viewItemTwo = null;
    viewItemThree.setOnClickListener(null);
    viewItemThree = null;
  }
}
