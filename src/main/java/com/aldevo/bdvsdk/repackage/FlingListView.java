/*
 * A ListView that passes every touch event to a GestureDetector before its normal handling and
 * forwards any detected fling to the one registered FlingListener. The detector's verdict is
 * ignored, so scrolling and clicks behave as in a plain ListView.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that reports flings with their velocity.
 */
public class FlingListView extends ListView {

    public interface FlingListener {
        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    public FlingListener flingListener;
    public final GestureDetector gestureDetector;

    public FlingListView(Context context) {
        this(context, null);
    }

    public FlingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector is built once per view and keeps its state across the events of a gesture.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (flingListener != null) {
                    flingListener.onFling(e1, e2, velocityX, velocityY);
                }
                // onTouchEvent discards this result, so returning false changes nothing for the
                // list.
                return false;
            }
        });
    }

    public void setOnFlingListener(FlingListener listener) {
        this.flingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees the whole gesture, from down to up, because it gets each event first.
        // Its return value is dropped, and ListView still decides what the event does.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
