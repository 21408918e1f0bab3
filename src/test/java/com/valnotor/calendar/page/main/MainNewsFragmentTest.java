/*
 * Robolectric tests for starting the news tab with ads switched on. The first test stops the stub
 * server so both ad list requests fail, then checks that the ten category tabs are still built.
 * The second removes the fragment right after adding it and lets any pending answers arrive. Each
 * test hosts the fragment in a bare AppCompatActivity and drives the main looper by hand. tearDown
 * turns AppConfig's flag back off so the value set here does not carry into the next test.
 */
package com.valnotor.calendar.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainNewsFragmentTest {

    @After
    public void tearDown() {
        AppConfig.getInstance().setEnabled(false);
    }

    @Test
    public void theTenCategoriesAreBuiltEvenWhenBothAdListsFail() throws Exception {
        // With ads on, the tabs wait for the two ad lists; the server is down, so both fail.
        StubServer.stop(StubServer.startForApp());
        AppConfig.getInstance().setEnabled(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainNewsFragment fragment = new MainNewsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Polls up to 500 times with 10 ms sleeps, about five seconds of real time, idling the
        // main looper each pass so callbacks from the failed requests are delivered.
        for (int i = 0; i < 500 && fragment.mViewPager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("tabs not built", fragment.mViewPager.getAdapter() != null);
        assertEquals(10, fragment.mTabLayout.getTabCount());
        // Index 5 is the sixth tab, so its label checks the order of the built categories as well
        // as their count.
        assertEquals("体育", fragment.mTabLayout.getTabAt(5).getText().toString());
    }

    @Test
    public void adListsArrivingAfterTheTabIsGoneAreDropped() throws Exception {
        StubServer.startForApp();
        AppConfig.getInstance().setEnabled(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainNewsFragment fragment = new MainNewsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // There is no assertion: the test passes if answers delivered after removal raise nothing
        // while the looper runs for a second.
        idleFor(1000);
    }
}
