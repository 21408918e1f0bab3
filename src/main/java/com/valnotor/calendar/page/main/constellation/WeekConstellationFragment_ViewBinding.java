/*
 * Connects WeekConstellationFragment to its inflated layout. The constructor finds each required
 * view by id in source, casts it and stores it in the matching fragment field. It also gives the
 * rounded image and the three icons a debouncing listener that forwards the click to onViewClick.
 * It keeps its own references to those four clickable views so unbind can detach their listeners,
 * and unbind may run only once.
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

public class WeekConstellationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as cleared.
   */
  private WeekConstellationFragment target;

  /**
   * Kept only so unbind can remove the listener set here. The same view object is also stored in
   * mRoundedImageView.
   */
  private View roundedImageClickView;

  private View firstItemView;

  private View secondItemView;

  private View thirdItemView;

  @UiThread
  public WeekConstellationFragment_ViewBinding(final WeekConstellationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the given field, if the id is missing from source or the view has
    // another type. The layout must therefore contain every one of these ids.
    target.mTVDate = Utils.findRequiredViewAsType(source, R.id.tv_date_week, "field 'mTVDate'", TextView.class);
    target.mTVLove = Utils.findRequiredViewAsType(source, R.id.tv_love_week, "field 'mTVLove'", TextView.class);
    target.mTVEdt = Utils.findRequiredViewAsType(source, R.id.tv_edt_week, "field 'mTVEdt'", TextView.class);
    target.mTVWork = Utils.findRequiredViewAsType(source, R.id.tv_work_week, "field 'mTVWork'", TextView.class);
    target.mTVMoney = Utils.findRequiredViewAsType(source, R.id.tv_money_week, "field 'mTVMoney'", TextView.class);
    target.mTVHealth = Utils.findRequiredViewAsType(source, R.id.tv_health_week, "field 'mTVHealth'", TextView.class);
    // The view is looked up once and then used for both the field and the click binding, which is
    // why findRequiredView and castView are separate steps.
    view = Utils.findRequiredView(source, R.id.rounded_image, "field 'mRoundedImageView' and method 'onViewClick'");
    target.mRoundedImageView = Utils.castView(view, R.id.rounded_image, "field 'mRoundedImageView'", RoundedImageView.class);
    roundedImageClickView = view;
    // The debouncing listener filters rapid repeat clicks. It then passes the clicked view to
    // onViewClick, whose switch tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_nativead_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mbanner, "field 'mBanner'", ConvenientBanner.class);
    target.mLyIcons = Utils.findRequiredViewAsType(source, R.id.ly_icons, "field 'mLyIcons'", LinearLayout.class);
    // ic_1 to ic_3 have no field. Only their listeners are bound, and each view is remembered for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ic_1, "method 'onViewClick'");
    firstItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_2, "method 'onViewClick'");
    secondItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_3, "method 'onViewClick'");
    thirdItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first means a second call hits the exception
    // instead of clearing again.
    WeekConstellationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVDate = null;
    target.mTVLove = null;
    target.mTVEdt = null;
    target.mTVWork = null;
    target.mTVMoney = null;
    target.mTVHealth = null;
    target.mRoundedImageView = null;
    target.mFrameLayout = null;
    target.mBanner = null;
    target.mLyIcons = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the fragment.
    roundedImageClickView.setOnClickListener(null);
    roundedImageClickView = null;
    firstItemView.setOnClickListener(null);
    firstItemView = null;
    secondItemView.setOnClickListener(null);
    secondItemView = null;
    thirdItemView.setOnClickListener(null);
    thirdItemView = null;
  }
}
