/*
 * Feeds every touch to a GestureDetector before normal dispatch, and finishes on a rightward fling
 * that qualifies. The detector only watches: its result is ignored and super.dispatchTouchEvent
 * always runs, so child views still receive the same gesture.
 */
package com.aldevo.libbdvsdk;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

/**
 * An activity that a fast swipe to the right finishes, through the FinishCallBack when one is set.
 */
public class SwipeActivity extends FragmentActivity {

    public interface FinishCallBack {
        void finish();
    }

    public FinishCallBack finishCallBack;

    public GestureDetector swipeDetector;

    public void setFinishCallBack(FinishCallBack callBack) {
        this.finishCallBack = callBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Created on the first touch and reused for all later touches.
        if (swipeDetector == null) {
            swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // A fling counts when it moves right by more than a third of the screen width
                    // and is over twice as fast horizontally as vertically; e.g. on a 1080-pixel
                    // screen it must travel more than 360 pixels. e1 can be null when the down
                    // event was missed.
                    if (e1 != null && e2.getX() - e1.getX() > getResources().getDisplayMetrics().widthPixels / 3
                            && Math.abs(velocityX) > 2 * Math.abs(velocityY)) {
                        if (finishCallBack != null) {
                            finishCallBack.finish();
                        } else {
                            finish();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        swipeDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
