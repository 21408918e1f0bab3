/*
 * Checks that WeatherHeader, loaded a second time for another city, replaces every shown value
 * instead of keeping the first city's, with both loads served by the local stub server.
 */
package com.valnotor.calendar.page.main.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherHeaderTest {

    /**
     * Polls for up to 5 s of wall time, sleeping 20 ms so background requests can answer, then
     * idling the main looper so their posted results run; the final assert fails the test if
     * pendingCount is still above 0 at the deadline.
     */
    static void waitLoaded(WeatherHeader header) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (header.pendingCount > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, header.pendingCount);
    }

    /** A page moved from a city with weather to one the server has no data for shows none of the old city's. */
    @Test
    public void cityWithoutDataClearsTheHeader() throws Exception {
        StubServer.startForApp();
        WeatherHeader header = new WeatherHeader(RuntimeEnvironment.getApplication());
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(RuntimeEnvironment.getApplication());
        header.load("CN101010100", refresh);
        waitLoaded(header);
        assertEquals("24°", header.nowTemp.getText().toString());
        assertEquals(View.VISIBLE, header.warningText.getVisibility());

        // Same header and same SwipeRefreshLayout: this load must overwrite the first, and the
        // refresh indicator must end not refreshing although no data came.
        header.load("CN101340101", refresh);
        waitLoaded(header);
        assertEquals("--", header.nowTemp.getText().toString());
        assertEquals("", header.airText.getText().toString());
        assertEquals(0, header.hourlyList.getChildCount());
        assertEquals(0, header.dailyList.getChildCount());
        assertEquals(View.GONE, header.warningText.getVisibility());
        assertFalse(refresh.isRefreshing());
    }
}
