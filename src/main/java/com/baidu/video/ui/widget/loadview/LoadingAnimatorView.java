/*
 * An image view that shows a spinner drawable and runs its animation only while the view is
 * attached and visible. The two-argument constructor reads a circle color from the layout
 * attributes, builds a SpinnerDrawable with it and wraps it in a LoadingDrawable through
 * setLoadingRenderer. Window attach, detach and visibility callbacks then start or stop that
 * renderer. With the one-argument constructor no renderer exists until setLoadingRenderer is
 * called, and start and stop do nothing.
 */
package com.baidu.video.ui.widget.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.aldevo.bdvsdk.repackage.BaseSpinner;
import com.aldevo.bdvsdk.repackage.LoadingDrawable;
import com.aldevo.bdvsdk.repackage.SpinnerDrawable;
import com.aldevo.libbdvsdk.R;

public class LoadingAnimatorView extends AppCompatImageView {
    /**
     * Single-slot array passed to the spinner builder; readStyleAttributes overwrites slot 0 with
     * the attribute color.
     */
    public int[] circleColors = new int[]{-1};
    public LoadingDrawable renderer;

    public LoadingAnimatorView(Context context) {
        super(context);
    }

    public LoadingAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        try {
            // An exception thrown before setLoadingRenderer is only printed and leaves the view
            // without a renderer.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingAnimatorView);
            int circleColor = typedArray.getColor(R.styleable.LoadingAnimatorView_circle_color, -1);
            this.circleColors[0] = circleColor;
            setLoadingRenderer(new SpinnerDrawable.Builder(context).setColors(this.circleColors).build());
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopAnimation() {
        if (this.renderer != null) {
            this.renderer.stop();
        }
    }

    private void startAnimation() {
        if (this.renderer != null) {
            this.renderer.start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility argument may belong to an ancestor, so the animation starts only when
        // both it and this view's own visibility are 0 (View.VISIBLE).
        if (visibility == 0 && getVisibility() == 0) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setLoadingRenderer(BaseSpinner baseSpinner) {
        // Later start and stop calls act on this new wrapper.
        this.renderer = new LoadingDrawable(baseSpinner);
        setImageDrawable(this.renderer);
    }
}
