/*
 * Binds SplashFragment's ad container, view stub and image view from the inflated layout by id,
 * and sets them back to null on unbind.
 */
package com.valnotor.calendar.page.splash;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valnotor.calendar.R;

public class SplashFragment_ViewBinding implements Unbinder {
    public SplashFragment target;

    @UiThread
    public SplashFragment_ViewBinding(SplashFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has the wrong type, so a
        // layout mismatch fails at bind time.
        target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'mViewStub'", ViewStub.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlAdContainer = null;
        target.mViewStub = null;
        target.mImageView = null;
    }
}
