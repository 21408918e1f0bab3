/*
 * Drives the portrait video flow against a StubServer. The channel grid in
 * VolcanoVideoListActivity opens PortraitVideoActivity, whose pager plays each page's stream in a
 * SystemPlayer backed by Robolectric's MediaPlayer shadow. Tests poll app state with waitFor. They
 * hand each new player a surface by calling its holder callbacks directly, because no real surface
 * is ever created. The server starts before each test and stops after it.
 */
package com.aldevo.libbdvsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevo.bdvsdk.repackage.PortraitVideoFragment;
import com.aldevo.bdvsdk.repackage.SystemPlayer;
import com.aldevo.libbdvsdk.widget.VolcanoVideoRelativeLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.config.AppUrls;
import stubserver.StubServer;
import video.list.ui.fragment.VolcanoVideoListFragment;

@RunWith(RobolectricTestRunner.class)
public class PortraitVideoActivityTest {

    private String server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The app's stream addresses are built from this property, as the asserted data sources,
        // all starting with server, show.
        System.setProperty(AppUrls.SERVER_PROPERTY, server);
        // Every data source reports a 15000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    @After
    public void tearDown() {
        StubServer.stop(server);
    }

    @Test
    public void gridOpensThePagerWhereASwipePlaysTheNextVideoAndTheLastPageLoadsMore() throws Exception {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), VolcanoVideoListActivity.class).putExtra("channelId", 5);
        VolcanoVideoListActivity listActivity = Robolectric.buildActivity(VolcanoVideoListActivity.class, list).setup().get();
        VolcanoVideoRelativeLayout grid = ((VolcanoVideoListFragment) listActivity.listFragment).videoLayout;
        // The StubServer's first page for channel 5 holds 10 items. Rows exist only after a layout
        // pass, hence the second wait.
        waitFor(() -> grid.mAdapter.getDataCount() == 10);
        RecyclerView recycler = grid.mRecyclerView;
        waitFor(() -> recycler.getChildCount() > 0);
        recycler.getChildAt(0).findViewById(R.id.poster_img_area).performClick();

        // Under Robolectric the click only records the Intent, so the pager activity is built by
        // hand from it.
        Intent pager = shadowOf(listActivity).getNextStartedActivity();
        assertEquals(PortraitVideoActivity.class.getName(), pager.getComponent().getClassName());
        PortraitVideoActivity activity = Robolectric.buildActivity(PortraitVideoActivity.class, pager).setup().get();
        PortraitVideoFragment fragment = activity.videoFragment;
        // No player exists yet, so any started player counts.
        SystemPlayer first = started(fragment, null);
        assertEquals(DataSource.toDataSource(server + "video/stream/p1.mp4"), shadowOf(first.mediaPlayer).getDataSource());

        // a swipe to the next page plays its video
        fragment.viewPager.setCurrentItem(1);
        // The page change must produce a different SystemPlayer instance, and that instance must
        // start on p2.
        SystemPlayer second = started(fragment, first);
        assertEquals(DataSource.toDataSource(server + "video/stream/p2.mp4"), shadowOf(second.mediaPlayer).getDataSource());

        // the advert of the feed sits on page 4; the last page asks the loader for the next page
        waitFor(() -> fragment.videoList.size() == 11);
        assertTrue(fragment.videoList.get(4).isAd());
        fragment.viewPager.setCurrentItem(10);
        waitFor(() -> fragment.videoList.size() == 15);
        assertEquals("江边跑步", fragment.videoList.get(14).getTitle());
    }

    /** Waits for a player other than previous, gives it its surface and waits until it has started. */
    private SystemPlayer started(PortraitVideoFragment fragment, SystemPlayer previous) {
        // Comparing against previous keeps the helper from returning the old page's player while
        // the switch is still under way.
        waitFor(() -> systemPlayer(fragment) != null && systemPlayer(fragment) != previous
                && systemPlayer(fragment).surfaceView != null
                && systemPlayer(fragment).surfaceView.getParent() != null && systemPlayer(fragment).handler != null);
        SystemPlayer player = systemPlayer(fragment);
        // Robolectric's fake holder never creates a surface by itself, so surfaceCreated is called
        // on each registered callback. The wait below expects this to lead to a started
        // MediaPlayer.
        for (SurfaceHolder.Callback callback : shadowOf(player.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(player.surfaceView.getHolder());
        }
        waitFor(() -> player.mediaPlayer != null
                && shadowOf(player.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        return player;
    }

    private SystemPlayer systemPlayer(PortraitVideoFragment fragment) {
        // Returns null while the pager has no player fragment or that fragment has no player yet.
        // playerCore is cast because the tests read SystemPlayer fields.
        return fragment.playerFragment == null || fragment.playerFragment.player == null ? null
                : (SystemPlayer) fragment.playerFragment.player.playerCore;
    }

    // The pager's view created again on the same fragment

    @Test
    public void aPagerViewCreatedAgainShowsEachVideoOnce() {
        // Detaching and reattaching the pager fragment destroys and recreates its view on the same
        // instance. The list must still hold each of the 10 videos exactly once, with adverts not
        // counted.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), VolcanoVideoListActivity.class).putExtra("channelId", 5);
        VolcanoVideoListActivity listActivity = Robolectric.buildActivity(VolcanoVideoListActivity.class, list).setup().get();
        RecyclerView recycler = ((VolcanoVideoListFragment) listActivity.listFragment).videoLayout.mRecyclerView;
        waitFor(() -> recycler.getChildCount() > 0 && recycler.getChildAt(0).findViewById(R.id.poster_img_area) != null);
        recycler.getChildAt(0).findViewById(R.id.poster_img_area).performClick();
        PortraitVideoFragment fragment = Robolectric.buildActivity(PortraitVideoActivity.class,
                shadowOf(listActivity).getNextStartedActivity()).setup().get().videoFragment;
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        assertEquals(10, fragment.videoList.stream().filter(item -> !item.isAd()).count());
    }
}
