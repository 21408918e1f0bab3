/*
 * Binding helper for NewsAdVH. It looks up the title, the extra-info label and the image view by
 * id, and fails with the quoted field name if one is missing or has the wrong type. unbind clears
 * those fields, and calling it twice throws.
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

public class NewsAdVH_ViewBinding implements Unbinder {
  public NewsAdVH target;

  @UiThread
  public NewsAdVH_ViewBinding(NewsAdVH target, View source) {
    this.target = target;

    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTVTitle'", TextView.class);
    target.mTVExtraInfo = Utils.findRequiredViewAsType(source, R.id.tv_extra_info, "field 'mTVExtraInfo'", TextView.class);
    target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.imageview1, "field 'mImageView1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitle = null;
    target.mTVExtraInfo = null;
    target.mImageView1 = null;
  }
}
