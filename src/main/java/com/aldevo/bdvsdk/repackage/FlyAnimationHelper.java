/*
 * Adds the view to parent, then moves it up by its own layout height while fading it to
 * transparent over 800 ms, and removes it from parent when the animation ends.
 */
package com.aldevo.bdvsdk.repackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a view over the page that floats up and fades out, then removes it.
 */
public class FlyAnimationHelper {

    public static void playFlyAnimation(final ViewGroup parent, final View view) {
        parent.addView(view);
        // The view needs layout params before this call. A height of 120 px makes it rise by 120
        // px.
        view.animate().translationYBy(-view.getLayoutParams().height).alpha(0f).setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        parent.removeView(view);
                    }
                });
    }
}
