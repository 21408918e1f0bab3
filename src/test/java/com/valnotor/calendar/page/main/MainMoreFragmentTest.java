/*
 * Tests MainMoreFragment's app grid and its ad-id requests with ads switched on and no ad fill.
 * startTab adds the fragment to a plain activity and waits until the grid has items or its
 * container is hidden. The tests vary what the server returns: the app's stub data, an overlay
 * with an empty app list, or a path that answers with errors. The screen is fixed at 360x640 dp
 * and xhdpi, so the computed cell width is the same on every run.
 */
package com.valnotor.calendar.page.main;

import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.idleFor;
import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotor.calendar.R;
import com.valnotor.calendar.utils.ScreenUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.core.AppConfig;
import calendar.core.app.util.DimenUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainMoreFragmentTest {

    FragmentActivity activity;
    MainMoreFragment fragment;
    String overlayServer;

    /** Starts the tab with ads on and waits for the app list's answer. */
    void startTab() throws Exception {
        // Set before the fragment is created, so no ad request it makes gets a fill.
        System.setProperty("calendar.ads.nofill", "true");
        AppConfig.getInstance().setEnabled(true);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new MainMoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        long end = System.currentTimeMillis() + 5000;
        // Stops when the adapter has items, or when the container is hidden after an empty or
        // failed answer, or after 5 s.
        while ((fragment.adAdapter == null || fragment.adAdapter.getItemCount() == 0)
                && fragment.mFlAdContainer.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        AppConfig.getInstance().setEnabled(false);
        System.clearProperty("calendar.ads.nofill");
        if (overlayServer != null) {
            // Only the servers started per test are stopped here; the shared server from
            // startForApp stays up.
            StubServer.stop(overlayServer);
            System.clearProperty("calendar.server");
        }
    }

    @Test
    public void gridShowsAppsInFourColumnsAndATapOpensTheLink() throws Exception {
        String server = StubServer.startForApp();
        startTab();
        RecyclerView grid = (RecyclerView) fragment.mFlAdContainer.getChildAt(0);
        assertEquals(4, grid.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();

        // one row of four cells, each as wide as the width left after the paddings, split in four
        int expected = (DimenUtils.getScreenWidth() - ScreenUtils.getDimensionPx(R.dimen.dp_10) * 2
                - ScreenUtils.getDimensionPx(R.dimen.dp_16) * 4 - DimenUtils.dpToPx(4.0F) * 2) / 4;
        for (int i = 0; i < 4; i++) {
            View cell = grid.getChildAt(i);
            // Every cell has the same top as the first, so all four fit in one row.
            assertEquals(grid.getChildAt(0).getTop(), cell.getTop());
            // Allows 1 px of difference for rounding between dimension conversions and layout.
            assertTrue("cell " + i + " is " + cell.getWidth() + " px, not " + expected, Math.abs(cell.getWidth() - expected) <= 1);
        }

        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server + "page/app.html?name=weather", opened.getDataString());

        // an app without a link opens nothing
        grid.getChildAt(3).performClick();
        // The fourth app has no link, so tapping it starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyAppListHidesTheGrid() throws Exception {
        File overlay = Files.createTempDirectory("apps").toFile();
        Files.write(new File(overlay, "apps.json").toPath(), "[]".getBytes());
        overlayServer = StubServer.start(0, overlay);
        System.setProperty("calendar.server", overlayServer);
        startTab();
        // The container ends INVISIBLE, not GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, fragment.mFlAdContainer.getVisibility());
    }

    @Test
    public void errorAnswersHideTheGridAndFallBackToTheDefaultAds() throws Exception {
        overlayServer = StubServer.start(0);
        System.setProperty("calendar.server", overlayServer + "nowhere/");
        startTab();
        assertEquals(View.INVISIBLE, fragment.mFlAdContainer.getVisibility());
        // chaPingId starts at -1; once the failed request is handled it becomes 1.
        waitFor(() -> fragment.getPresenter().chaPingId != -1);
        assertEquals(1, fragment.getPresenter().chaPingId);

        // the video button's id request fails too: the default id is used and the loading ends
        fragment.getView().findViewById(R.id.action_btn1).performClick();
        waitFor(() -> !fragment.loadingDialog.isShowing());
        // Even after the video id request fails, the loading dialog is closed and id 1 is used.
        assertEquals(1, fragment.getPresenter().fullVideo1Id);
        assertFalse(fragment.loadingDialog.isShowing());
    }

    @Test
    public void answersArrivingAfterTheTabIsGoneAreDropped() throws Exception {
        StubServer.startForApp();
        AppConfig.getInstance().setEnabled(true);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new MainMoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Removed in the same step it was added, before any answer arrives; the test passes if the
        // late answers are handled without throwing.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        idleFor(5000);
    }
}
