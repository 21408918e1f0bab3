/*
 * Binding helper for NoteItemVH. The constructor looks up the content text, the time text, the
 * alarm icon and the date-plan text by id. Each lookup fails with the quoted field name if the
 * view is missing or has the wrong type. unbind nulls those four fields, and it may run only once.
 */
package com.valnotor.calendar.common.adapter.viewholder;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valnotor.calendar.R;

public class NoteItemVH_ViewBinding implements Unbinder {
  public NoteItemVH target;

  @UiThread
  public NoteItemVH_ViewBinding(NoteItemVH target, View source) {
    this.target = target;

    target.mTVContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTVContent'", TextView.class);
    target.mTVTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
    target.mIVAlarmIcon = Utils.findRequiredViewAsType(source, R.id.iv_alarm_icon, "field 'mIVAlarmIcon'", ImageView.class);
    target.mTVDatePlan = Utils.findRequiredViewAsType(source, R.id.tv_date_plan, "field 'mTVDatePlan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated unbind throws at the check above and
    // does not touch the holder again.
    this.target = null;

    target.mTVContent = null;
    target.mTVTime = null;
    target.mIVAlarmIcon = null;
    target.mTVDatePlan = null;
  }
}
