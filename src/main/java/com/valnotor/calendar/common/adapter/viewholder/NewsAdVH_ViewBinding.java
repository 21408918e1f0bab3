package com.valnotor.calendar.common.adapter.viewholder;

import a.c.c_2;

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

    target.mTVTitle = c_2.b(source, R.id.title, "field 'mTVTitle'", TextView.class);
    target.mTVExtraInfo = c_2.b(source, R.id.tv_extra_info, "field 'mTVExtraInfo'", TextView.class);
    target.mImageView1 = c_2.b(source, R.id.imageview1, "field 'mImageView1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second unbind throws instead of clearing twice.
    this.target = null;

    target.mTVTitle = null;
    target.mTVExtraInfo = null;
    target.mImageView1 = null;
  }
}
