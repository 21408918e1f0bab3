/*
 * Connects DayConstellationFragment to its layout. The constructor finds eight views by id and
 * assigns them to the fragment's fields. It also wires the three buttons to onViewClick and keeps
 * the button views in fields so that unbind can detach their listeners later. unbind nulls the
 * fragment's fields, removes the listeners and clears the button references. The fragment
 * reference is dropped first, so a second unbind throws.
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

public class DayConstellationFragment_ViewBinding implements Unbinder {
  public DayConstellationFragment fragment;

  public View clickViewOne;
  public View clickViewTwo;
  public View clickViewThree;

  @UiThread
  public DayConstellationFragment_ViewBinding(DayConstellationFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mLyLeft = Utils.findRequiredViewAsType(source, R.id.ly_left, "field 'mLyLeft'", LinearLayout.class);
    fragment.mLyRight = Utils.findRequiredViewAsType(source, R.id.ly_right, "field 'mLyRight'", LinearLayout.class);
    fragment.mTVDate = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'mTVDate'", TextView.class);
    fragment.mTVSummary = Utils.findRequiredViewAsType(source, R.id.textSummary, "field 'mTVSummary'", TextView.class);
    fragment.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    fragment.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.rounded_view, "field 'mRoundedImageView'", RoundedImageView.class);
    fragment.mLyIcons = Utils.findRequiredViewAsType(source, R.id.ly_icons, "field 'mLyIcons'", LinearLayout.class);
    fragment.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrameLayout'", FrameLayout.class);
    // Kept in a field because unbind must reach this button after the constructor has returned.
    clickViewOne = Utils.findRequiredView(source, R.id.btn_one, "method 'onViewClick'");
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view to
    // onViewClick, which tells the buttons apart by id.
    clickViewOne.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the constructor parameter, not the field, so clearing the field in unbind does
        // not change it. Only removing the listener stops these calls.
        fragment.onViewClick(v);
      }
    });
    clickViewTwo = Utils.findRequiredView(source, R.id.btn_two, "method 'onViewClick'");
    clickViewTwo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    clickViewThree = Utils.findRequiredView(source, R.id.btn_three, "method 'onViewClick'");
    clickViewThree.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DayConstellationFragment target = fragment;
    // The fragment reference is cleared on the first call, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mLyLeft = null;
    target.mLyRight = null;
    target.mTVDate = null;
    target.mTVSummary = null;
    target.mBanner = null;
    target.mRoundedImageView = null;
    target.mLyIcons = null;
    target.mFrameLayout = null;

    // Each listener is removed before its button reference is dropped, so the button no longer
    // holds a handler that calls into the fragment.
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
    clickViewThree.setOnClickListener(null);
    clickViewThree = null;
  }
}
