/*
 * Robolectric tests for the paged news feed tab. Pages load as the list is scrolled, each only
 * once, and a tap opens the item's web page. A page answered after the tab is removed is ignored,
 * and a failed first page loads when loadPage is called again. served reads the stub's item count
 * for a feed page, so expected list sizes follow the stub's data. waitFor polls with main-looper
 * idling for up to five seconds. Every test turns AppConfig's flag on, and tearDown turns it off.
 */
package com.valnotor.calendar.page.main.newsflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.core.AppConfig;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainNewsFlowFragmentTest {

    /**
     * Sleeps, then idles, each pass, and stops once the condition holds or 5000 ms of wall time
     * pass; the final assert fails only if the condition is still false.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The number of items the stub serves on the feed's page. */
    static int served(String base, int page) throws Exception {
        // Queries the channel that also appears in the opened item's URL below and counts the
        // items array of that page.
        try (InputStream in = new URL(base + "cpu/feed?channel=1022&page=" + page).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("items").size();
        }
    }

    @After
    public void tearDown() {
        AppConfig.getInstance().setEnabled(false);
    }

    @Test
    public void pagesLoadOnScrollOnceEach() throws Exception {
        String base = StubServer.startForApp();
        // Counts are read before the fragment starts, so each expected size is a running sum:
        // after page 2 the adapter holds first + second items.
        int first = served(base, 1), second = served(base, 2), third = served(base, 3);
        AppConfig.getInstance().setEnabled(true);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MainNewsFlowFragment fragment = new MainNewsFlowFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.newsAdapter != null && fragment.newsAdapter.getItemCount() == first);

        // a tap opens the item's page
        shadowOf(Looper.getMainLooper()).idle();
        fragment.mRecyclerView.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith("page/feed.html?id=1022-1"));

        // scrolled twice before page 2 arrives, the list still gets page 2 once, then page 3
        fragment.mRecyclerView.scrollBy(0, 300);
        fragment.mRecyclerView.scrollBy(0, 300);
        waitFor(() -> fragment.newsAdapter.getItemCount() == first + second);
        // A large scroll reaches the end of the list again to ask for page 3.
        fragment.mRecyclerView.scrollBy(0, 5000);
        waitFor(() -> fragment.newsAdapter.getItemCount() == first + second + third);
    }

    @Test
    public void aPageArrivingAfterTheTabIsGoneIsDropped() throws Exception {
        StubServer.startForApp();
        AppConfig.getInstance().setEnabled(true);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MainNewsFlowFragment fragment = new MainNewsFlowFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // There is no assertion: the test passes if the late page lands without throwing while the
        // looper runs.
        idleFor(1000);
    }

    @Test
    public void aPageThatFailedLoadsWhenAskedAgain() throws Exception {
        String base = StubServer.startForApp();
        int first = served(base, 1);
        AppConfig.getInstance().setEnabled(true);
        // Pointing the server property at a path under the stub's base makes the first load fail.
        System.setProperty("calendar.server", base + "nowhere/");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MainNewsFlowFragment fragment = new MainNewsFlowFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Half a second lets the failed request finish before the property is restored.
        idleFor(500);
        System.setProperty("calendar.server", base);
        // Asking for page 1 again must now fill the list with the stub's first page.
        fragment.getPresenter().loadPage(1);
        waitFor(() -> fragment.newsAdapter != null && fragment.newsAdapter.getItemCount() == first);
    }
}
