/*
 * Connects MainMoreFragment to its inflated layout through ButterKnife. The constructor looks up
 * the ad container and ad group and stores them in the fragment's fields. It then finds eight
 * clickable views and routes each click to onViewClick through a DebouncingOnClickListener, which
 * ignores further clicks until it re-enables them. unbind undoes all of this and may run only once
 * per binding.
 */
package com.valnotor.calendar.page.main;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.valnotor.calendar.R;

public class MainMoreFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  public MainMoreFragment target;

  /**
   * This and the other view fields are kept only so unbind can remove their click listeners.
   */
  public View viewAboutUs;

  public View viewNewNote;

  public View viewNews;

  public View viewWeb;

  public View viewAction1;

  public View viewAction2;

  public View viewAction3;

  public View viewAction4;

  @UiThread
  public MainMoreFragment_ViewBinding(final MainMoreFragment target, View source) {
    this.target = target;

    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group_ad, "field 'mGroup'", Group.class);
    // One local variable is reused for each button, and the matching field keeps a reference to
    // it.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_about_us, "method 'onViewClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners pass the clicked view along, so onViewClick can branch on its id.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "method 'onViewClick'");
    viewNewNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news, "method 'onViewClick'");
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_web, "method 'onViewClick'");
    viewWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_btn1, "method 'onViewClick'");
    viewAction1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_btn2, "method 'onViewClick'");
    viewAction2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_btn3, "method 'onViewClick'");
    viewAction3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_btn4, "method 'onViewClick'");
    viewAction4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first so any later call throws. Then the fragment's bound fields are
    // nulled and every click listener is detached, so the views no longer reference the fragment.
    MainMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAdContainer = null;
    target.mGroup = null;

    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewNewNote.setOnClickListener(null);
    viewNewNote = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewWeb.setOnClickListener(null);
    viewWeb = null;
    viewAction1.setOnClickListener(null);
    viewAction1 = null;
    viewAction2.setOnClickListener(null);
    viewAction2 = null;
    viewAction3.setOnClickListener(null);
    viewAction3 = null;
    viewAction4.setOnClickListener(null);
    viewAction4 = null;
  }
}
