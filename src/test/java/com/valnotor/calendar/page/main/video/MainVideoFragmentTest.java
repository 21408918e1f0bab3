/*
 * Robolectric tests for the video tab. Channels from the stub become four tabs, and a page lists
 * its channel's feed with an advert inserted. A channel without data shows an error area that
 * retries on tap, and a detach/attach cycle keeps the existing adapter and tabs. Each test starts
 * its own stub server over a temporary overlay folder, so files written there change what the stub
 * serves. The test points AppUrls.SERVER_PROPERTY at that server before adding the fragment. Its
 * static waitFor and idleFor are shared with the other tab tests.
 */
package com.valnotor.calendar.page.main.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aldevo.bdvsdk.repackage.VideoItem;
import com.aldevo.libbdvsdk.widget.ScrollVideoRelativeLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.AppUrls;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainVideoFragmentTest {

    /**
     * The overlay root is handed to the stub server; TemporaryFolder deletes it after each test.
     */
    @Rule
    public TemporaryFolder overlay = new TemporaryFolder();

    private String server;
    private MainVideoFragment fragment;

    @Before
    public void setUp() throws Exception {
        // start returns the base URL, which tearDown passes to stop and the assertions use to
        // build expected stream URLs.
        server = StubServer.start(0, overlay.getRoot());
        System.setProperty(AppUrls.SERVER_PROPERTY, server);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MainVideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // setUp waits until all four channel tabs exist, so every test begins with the channel
        // list loaded.
        waitFor(() -> fragment.mTabLayout.getTabCount() == 4);
    }

    @After
    public void tearDown() {
        StubServer.stop(server);
    }

    @Test
    public void channelsBecomeTabsAndThePageListsItsFeed() {
        assertEquals("推荐", fragment.mTabLayout.getTabAt(0).getText());
        assertEquals("音乐", fragment.mTabLayout.getTabAt(3).getText());
        ScrollVideoRelativeLayout page = page(0);
        // page 1 of channel 1: ten videos, and the advert of the feed inserted before the fourth
        waitFor(() -> page.videoItems.size() >= 11 && page.videoItems.get(3).isAdvert());
        VideoItem first = page.videoItems.get(0);
        assertEquals("清晨的城市延时摄影", first.getTitle());
        // Stream URLs come back with the stub's base in front of the path.
        assertEquals(server + "video/stream/v1.mp4", first.getVideoStream());
        assertEquals(1, first.getChannelId());
        assertTrue(page.videoItems.get(3).isAdvert());
        assertEquals("春季出游季 酒店低至5折", page.videoItems.get(3).getAdvert().title);
        // The total comes from the feed request and is larger than the eleven items of the first
        // page.
        assertEquals(15, page.feedRequest.getTotal());
        assertEquals(View.GONE, page.errorArea.getVisibility());
    }

    @Test
    public void channelWithoutDataShowsTheErrorAreaAndATapRetries() throws Exception {
        // Tab 3, the fourth channel, has no data in the stub; selecting it makes the pager create
        // its page.
        fragment.mViewPager.setCurrentItem(3);
        ScrollVideoRelativeLayout page = page(3);
        waitFor(() -> page.errorArea.getVisibility() == View.VISIBLE);
        assertEquals(0, page.videoItems.size());

        // the channel gets data; a tap on the error area asks again
        File feed = new File(overlay.getRoot(), "video/feed.json");
        feed.getParentFile().mkdirs();
        // The feed file is written into the overlay at video/feed.json; its single video must
        // become the page's only item after the retry.
        Files.write(feed.toPath(), ("{\"4\":[[{\"id\":\"m1\",\"title\":\"一首老歌\",\"video_stream\":\"{server}video/stream/m1.mp4\"}]]}")
                .getBytes(StandardCharsets.UTF_8));
        page.errorArea.performClick();
        waitFor(() -> page.videoItems.size() == 1);
        assertEquals("一首老歌", page.videoItems.get(0).getTitle());
        assertEquals(View.GONE, page.errorArea.getVisibility());
    }

    @Test
    public void recreatedViewKeepsItsChannelsOnce() throws Exception {
        FragmentManager fm = fragment.getParentFragmentManager();
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        // time for a second channel request to be answered, were one made
        for (int i = 0; i < 20; i++) {
            // Each pass advances the looper clock by 100 ms and sleeps 50 ms, so 20 passes give
            // about two seconds of looper time and one of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // assertSame shows the pager still holds the same adapter object rather than a rebuilt
        // one.
        assertSame(fragment.pagerAdapter, fragment.mViewPager.getAdapter());
        assertEquals(4, fragment.mTabLayout.getTabCount());
    }

    /**
     * Waits for the pager to create the page's view before returning it.
     */
    private ScrollVideoRelativeLayout page(int position) {
        waitFor(() -> layoutOf(position) != null);
        return layoutOf(position);
    }

    /**
     * Pages are found by their VideoTag: the tag's channelId must equal the channel id at the
     * given position and its layout must be set. Pages not yet created give null.
     */
    private ScrollVideoRelativeLayout layoutOf(int position) {
        for (int i = 0; i < fragment.mViewPager.getChildCount(); i++) {
            Object tag = fragment.mViewPager.getChildAt(i).getTag();
            if (tag instanceof MainVideoFragment.VideoTag) {
                MainVideoFragment.VideoTag videoTag = (MainVideoFragment.VideoTag) tag;
                int channelId = fragment.getPresenter().getChannels().get(position).id;
                if (videoTag.channelId == channelId && videoTag.videoLayout != null) {
                    return videoTag.videoLayout;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (and its delayed messages) while the HTTP workers answer. */
    public static void waitFor(BooleanSupplier condition) {
        // idleFor on the shadow looper also advances its clock, so delayed messages run too; the
        // 10-second limit is wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // InterruptedException becomes an AssertionError so callers need not declare it.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper while the given real time passes, so that answers in flight arrive. */
    public static void idleFor(long ms) throws InterruptedException {
        // Each pass sleeps, then idles, so work posted during the last sleep still runs before the
        // method returns.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
