/*
 * Checks that SafeClickListener forwards a first click, drops a second one 500 ms later, and
 * forwards a third once SafeClickListener.INTERVAL more milliseconds have passed on the main
 * looper's clock.
 */
package com.calendar.app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeClickListenerTest {

    @Test
    public void dropsSecondClickWithinWindow() {
        // A one-element array, so the anonymous listener can count clicks through a final local.
        int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        // idleFor moves the paused main looper's clock forward without sleeping, so the gap
        // between clicks is exact.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.performClick();
        assertEquals(1, clicks[0]);
        // The third click comes 500 + INTERVAL ms after the first counted one, so it is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SafeClickListener.INTERVAL));
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
