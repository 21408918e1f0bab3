/*
 * Wraps a BaseSpinner as an Android Drawable and Animatable. It forwards bounds, alpha, color
 * filter, start, stop and drawing to the spinner. The constructor gives the spinner an inner
 * callback, which turns the spinner's redraw requests into invalidateSelf on this drawable so that
 * the hosting view repaints. The intrinsic size is the spinner's float width and height, truncated
 * to int.
 */
package com.aldevo.bdvsdk.repackage;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class LoadingDrawable extends Drawable implements Animatable {
    public final BaseSpinner spinner;

    public LoadingDrawable(BaseSpinner spinner) {
        this.spinner = spinner;
        this.spinner.setCallback(drawableCallback);
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        // Drawing is skipped while the bounds are empty, for example before layout has given the
        // drawable a size.
        if (!bounds.isEmpty()) {
            spinner.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) spinner.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) spinner.width;
    }

    @Override
    public int getOpacity() {
        // Reported as translucent so the host blends in whatever lies behind the parts the spinner
        // leaves unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return spinner.isRunning();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The spinner keeps its own copy of the bounds, and its draw reads from that copy rather
        // than from this drawable.
        spinner.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        spinner.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        spinner.setColorFilter(colorFilter);
    }

    @Override
    public void start() {
        spinner.start();
    }

    @Override
    public void stop() {
        spinner.stop();
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor hands it to the spinner. Every method ignores the "who" argument and acts on
     * this drawable.
     */
    public final Drawable.Callback drawableCallback = new Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }
    };
}
