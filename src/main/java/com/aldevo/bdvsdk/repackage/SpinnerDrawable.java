/*
 * Draws a spinning stroked arc. During each animator cycle, the arc's start moves ahead by up to
 * 288 degrees in the first half, and its end catches up by 288 degrees in the second half, while
 * the whole canvas rotates. On each repeat, the listener copies the end angle into both base
 * angles, moves to the next color and counts cycles modulo 5. In the last 20% of a cycle the color
 * blends toward the next one. Builder values that are greater than zero override the dp-based
 * defaults, and then the paint and inset are recomputed.
 */
package com.aldevo.bdvsdk.repackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class SpinnerDrawable extends BaseSpinner {

    public static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    public static final int[] COLORS = new int[]{0xFFFFFFFF};

    public float endAngle;
    public float startAngle;
    public float rotation;
    public float rotationCount;
    public float previousEnd;
    public float previousStart;
    public float sweepAngle;
    public float strokeInset;
    public float strokeWidth;
    public float arcPadding;

    public int colorIndex;
    public int currentColor;

    public int[] colors;

    public final Paint paint = new Paint();
    public final RectF arcBounds = new RectF();
    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationRepeat(Animator animation) {
            super.onAnimationRepeat(animation);
            snapshotAngles();
            advanceColor();
            // The start catches up with the end, so the next cycle's first half moves the start on
            // from where the arc finished.
            startAngle = endAngle;
            // Because of the modulo, the rotation offset in setProgress repeats every five cycles.
            rotationCount = (rotationCount + 1) % 5;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // Each new run starts its rotation offset from zero.
            rotationCount = 0;
        }
    };

    public SpinnerDrawable(Context context) {
        super(context);
        initDimensions(context);
        initPaint();
        addAnimatorListener(animatorListener);
    }

    @Override
    public void setProgress(float progress) {
        updateColor(progress);
        // The eased fraction reaches 1 at progress 0.5, so the start ends up exactly 288 degrees
        // past previousStart. For example, progress 0.25 uses the curve's value at 0.5. The second
        // half moves the end in the same way.
        if (progress <= 0.5f) {
            startAngle = previousStart + INTERPOLATOR.getInterpolation(progress / 0.5f) * 288.0f;
        }
        if (progress > 0.5f) {
            endAngle = previousEnd + INTERPOLATOR.getInterpolation((progress - 0.5f) / 0.5f) * 288.0f;
        }
        // When the two angles are equal, sweepAngle keeps its last value instead of dropping to
        // zero.
        if (Math.abs(endAngle - startAngle) > 0) {
            sweepAngle = endAngle - startAngle;
        }
        // Each cycle adds 216 degrees, and each counted cycle adds 1080/5 = 216, so a new cycle
        // picks up where the last one ended. After five cycles the total reaches 1080 (three full
        // turns), and the count wraps to 0, which points the same way.
        rotation = progress * 216.0f + rotationCount / 5.0f * 1080.0f;
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring the canvas keeps the rotation from affecting anything the host
        // draws afterwards.
        final int saveCount = canvas.save();
        arcBounds.set(bounds);
        arcBounds.inset(strokeInset, strokeInset);
        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
        // A zero sweep draws nothing, so no arc is drawn before the first angles are computed.
        if (sweepAngle != 0) {
            paint.setColor(currentColor);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void reset() {
        resetAngles();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final int getNextColor() {
        return colors[getNextColorIndex()];
    }

    public final int getNextColorIndex() {
        // The index wraps around. With the default single color the next index is 0, so the
        // end-of-cycle blend goes from white to white.
        return (colorIndex + 1) % (colors.length);
    }

    public final void advanceColor() {
        setColorIndex(getNextColorIndex());
    }

    public final void snapshotAngles() {
        previousStart = previousEnd = endAngle;
    }

    public final void resetAngles() {
        previousEnd = previousStart = endAngle = startAngle = 0;
    }

    public final int getCurrentColor() {
        return colors[colorIndex];
    }

    public final void setColorIndex(int index) {
        colorIndex = index;
        currentColor = colors[colorIndex];
    }

    private void initDimensions(Context context) {
        strokeWidth = HttpResponseUtils.dpToPx(context, 3f);
        arcPadding = HttpResponseUtils.dpToPx(context, 16f);
        colors = COLORS;
        setColorIndex(0);
        computeRadius(width, height);
    }

    public final void updateColor(float progress) {
        if (progress > 0.8f) {
            // The divisor is about 1 - 0.8, so the blend fraction goes from 0 to about 1 over the
            // last fifth of the cycle. For example, progress 0.9 gives 0.5.
            currentColor = interpolateColor((progress - 0.8f) / 0.19999999f, getCurrentColor(), getNextColor());
        }
    }

    /**
     * Blends each ARGB channel linearly, truncating toward zero. For example, halfway from alpha
     * 0xFF to 0x00 gives 0xFF - 127 = 0x80.
     */
    public final int interpolateColor(float fraction, int startColor, int endColor) {
        final int startA = (startColor >> 24) & 0xff;
        final int startR = (startColor >> 16) & 0xff;
        final int startG = (startColor >> 8) & 0xff;
        final int startB = startColor & 0xff;
        final int endA = (endColor >> 24) & 0xff;
        final int endR = (endColor >> 16) & 0xff;
        final int endG = (endColor >> 8) & 0xff;
        final int endB = endColor & 0xff;
        return (startA + (int) (fraction * (endA - startA))) << 24
                | (startR + (int) (fraction * (endR - startR))) << 16
                | (startG + (int) (fraction * (endG - startG))) << 8
                | (startB + (int) (fraction * (endB - startB)));
    }

    public final void computeRadius(float width, float height) {
        // With the defaults at a density of 1: 56/2 - 16 = 12, and ceil(3/2) = 2. The arc box is
        // therefore inset by 12 px on each side, which leaves a 32 px square. Larger padding is
        // limited so the inset never drops below half the stroke width.
        final float radius = Math.min(width, height) / 2 - arcPadding;
        final float minStrokeInset = (float) Math.ceil(strokeWidth / 2);
        strokeInset = radius < minStrokeInset ? minStrokeInset : radius;
    }

    public final void applyBuilder(Builder builder) {
        // Builder fields left at 0, or set negative, keep the current defaults. Only colors has a
        // setter on Builder; the other fields are set directly.
        width = builder.width > 0 ? builder.width : width;
        height = builder.height > 0 ? builder.height : height;
        strokeWidth = builder.strokeWidth > 0 ? builder.strokeWidth : strokeWidth;
        arcPadding = builder.padding > 0 ? builder.padding : arcPadding;
        duration = builder.duration > 0 ? builder.duration : duration;
        colors = builder.colors != null && builder.colors.length > 0 ? builder.colors : colors;
        // These steps refresh state that depends on the new values: the current color from a
        // possibly new array, the stroke width on the paint, and the inset from the new size and
        // padding.
        setColorIndex(0);
        initPaint();
        computeRadius(width, height);
    }

    public static class Builder {
        public int width;
        public int height;
        public int strokeWidth;
        public int padding;
        public int duration;
        public int[] colors;

        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public SpinnerDrawable build() {
            // The drawable is first built with its dp defaults and then overridden.
            SpinnerDrawable drawable = new SpinnerDrawable(context);
            drawable.applyBuilder(this);
            return drawable;
        }
    }
}
