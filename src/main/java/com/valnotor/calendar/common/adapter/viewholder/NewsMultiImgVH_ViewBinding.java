/*
 * Binding helper for NewsMultiImgVH. The constructor looks up the title, the extra-info label and
 * the three image slots by id. Each lookup fails with the quoted field name if the view is missing
 * or is not the expected type. unbind nulls all five fields so the views can be released, and a
 * second unbind throws because target has already been cleared.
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

public class NewsMultiImgVH_ViewBinding implements Unbinder {
  public NewsMultiImgVH target;

  @UiThread
  public NewsMultiImgVH_ViewBinding(NewsMultiImgVH target, View source) {
    this.target = target;

    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTVTitle'", TextView.class);
    target.mTVExtraInfo = Utils.findRequiredViewAsType(source, R.id.tv_extra_info, "field 'mTVExtraInfo'", TextView.class);
    target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.imageview1, "field 'mImageView1'", ImageView.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageview2, "field 'mImageView2'", ImageView.class);
    target.mImageView3 = Utils.findRequiredViewAsType(source, R.id.imageview3, "field 'mImageView3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsMultiImgVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitle = null;
    target.mTVExtraInfo = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    target.mImageView3 = null;
  }
}
