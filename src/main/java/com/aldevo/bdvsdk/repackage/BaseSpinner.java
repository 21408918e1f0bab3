/*
 * Runs a spinner from a ValueAnimator that goes linearly from 0 to 1 and repeats forever. Each
 * update passes the animated fraction to the subclass's setProgress and then asks the
 * Drawable.Callback to redraw. Subclasses supply the progress math, the drawing, alpha, color
 * filter and reset. setCallback must be called before the first animation update, because
 * invalidate calls the callback directly. The default size is 56dp square and one cycle lasts 1333
 * ms.
 */
package com.aldevo.bdvsdk.repackage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public abstract class BaseSpinner {
    public float width;
    public float height;
    public long duration;

    public Drawable.Callback callback;
    public ValueAnimator animator;
    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setProgress((Float) animation.getAnimatedValue());
            invalidate();
        }
    };

    public final Rect bounds = new Rect();

    public BaseSpinner(Context context) {
        initSize(context);
        // initSize runs first so that duration already holds 1333 when initAnimator reads it; if
        // the order were swapped, the animator would be set up with a duration of 0.
        initAnimator();
    }

    public void start() {
        // The subclass state is reset before the animator restarts, so every run begins from zero
        // angles instead of carrying on from the last frame.
        reset();
        // stop removes this listener, so it has to be attached again here for updates to reach
        // setProgress.
        animator.addUpdateListener(updateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.start();
    }

    public void stop() {
        // The listener is removed before end() jumps to the final value, so that last jump never
        // reaches setProgress or triggers a redraw.
        animator.removeUpdateListener(updateListener);
        animator.setRepeatCount(0);
        animator.setDuration(0);
        animator.end();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    @SuppressLint("WrongConstant")
    public final void initAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
    }

    public final void invalidate() {
        // Passes null as the drawable; the callback that LoadingDrawable installs ignores this
        // argument and invalidates itself.
        callback.invalidateDrawable(null);
    }

    public void draw(Canvas canvas) {
        drawWithBounds(canvas, bounds);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void setCallback(Drawable.Callback callback) {
        this.callback = callback;
    }

    public void setBounds(Rect bounds) {
        this.bounds.set(bounds);
    }

    /**
     * The default does nothing. A subclass that overrides draw, as SpinnerDrawable does, never
     * calls this method.
     */
    @Deprecated public void drawWithBounds(Canvas canvas, Rect bounds) {

    }

    public abstract void setProgress(float progress);

    public abstract void setAlpha(int alpha);

    public abstract void setColorFilter(ColorFilter colorFilter);

    public abstract void reset();

    public final void initSize(Context context) {
        width = HttpResponseUtils.dpToPx(context, 56f);
        height = HttpResponseUtils.dpToPx(context, 56f);
        duration = 1333;
    }
}
