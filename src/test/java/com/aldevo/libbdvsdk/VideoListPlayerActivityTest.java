/*
 * Tests ShortVideoPlayerFragment inside VideoListPlayerActivity against a StubServer. The tapped
 * video plays first, related videos and an advert fill the list beside it, and completion moves on
 * to the next playable entry. The player must also follow pause, resume, phone-state broadcasts
 * and view re-creation. Helpers read the current SystemPlayer by reflection and give it a surface.
 * They pause or resume it through the fragment's maximum lifecycle and send call-state broadcasts
 * on the main looper.
 */
package com.aldevo.libbdvsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.aldevo.bdvsdk.repackage.PlayerViewFragment;
import com.aldevo.bdvsdk.repackage.ShortVideoPlayerFragment;
import com.aldevo.bdvsdk.repackage.SystemPlayer;
import com.aldevo.bdvsdk.repackage.VideoItem;
import com.aldevo.bdvsdk.repackage.VideoListCache;
import com.aldevo.bdvsdk.repackage.VideoPlayController;
import com.baidu.video.player.PlayerView;

import java.lang.reflect.Field;
import java.util.Arrays;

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

@RunWith(RobolectricTestRunner.class)
public class VideoListPlayerActivityTest {

    private String server;
    private ShortVideoPlayerFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppUrls.SERVER_PROPERTY, server);
        // the host's player decodes nothing: every stream is a one-minute clip
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoListCache.getInstance().setItems(Arrays.asList(video("c1"), video("c2")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListPlayerActivity.class)
                .putExtra("shortVideoUrl", server + "video/page/v1.html")
                .putExtra("title", "清晨的城市延时摄影")
                .putExtra("video_stream", server + "video/stream/v1.mp4")
                .putExtra("channelId", 1);
        // The extras describe the tapped video by its page, title, stream and channel. v1.mp4 must
        // be the first stream played.
        VideoListPlayerActivity activity = Robolectric.buildActivity(VideoListPlayerActivity.class, intent).setup().get();
        fragment = activity.playerFragment;
    }

    @After
    public void tearDown() {
        StubServer.stop(server);
    }

    @Test
    public void playsTheTappedVideoThenTheNextVideoSkippingAdverts() throws Exception {
        MediaPlayer player = startedPlayer();
        assertEquals(DataSource.toDataSource(server + "video/stream/v1.mp4"), shadowOf(player).getDataSource());
        // related videos come in after the tapped one, the detail advert at list position 2
        waitFor(() -> fragment.videoList.size() == 8);
        assertEquals("相关：春天的第一场雨", fragment.videoList.get(1).getTitle());
        // Item type 1 at index 2 marks the entry that the completion chain below must step over.
        assertEquals(1, fragment.videoList.get(2).getItemType());

        // Invoking the completion listener on v1 moves currentIndex to 1, and a new player starts
        // r1. Completing r1 then lands on 3, so index 2 is skipped.
        shadowOf(player).invokeCompletionListener();
        waitFor(() -> fragment.currentIndex == 1);
        player = startedPlayer();
        assertEquals(DataSource.toDataSource(server + "video/stream/r1.mp4"), shadowOf(player).getDataSource());

        shadowOf(player).invokeCompletionListener();
        waitFor(() -> fragment.currentIndex == 3);
        player = startedPlayer();
        assertEquals(DataSource.toDataSource(server + "video/stream/r2.mp4"), shadowOf(player).getDataSource());
    }

    @Test
    public void aTapOnThePlayingVideoShowsItsControlsAndPausePauses() throws Exception {
        MediaPlayer player = startedPlayer();
        // The surface view sits in a container whose parent is the PlayerView, two levels up.
        PlayerView playerView = (PlayerView) ((View) systemPlayer().surfaceView.getParent()).getParent();
        // what each resume does (message 2005): the layout for the orientation, the controls hidden
        fragment.setPlayerOrientation(fragment.getResources().getConfiguration().orientation);
        assertEquals(View.GONE, playerView.bottomBar.getVisibility());
        // A tap on the video area brings back the bottom bar. Its play button, clicked while
        // playing, acts as pause.
        playerView.videoContainer.performClick();
        assertEquals(View.VISIBLE, playerView.bottomBar.getVisibility());
        playerView.bottomBar.playButton.performClick();
        // the player's own thread pauses it
        waitFor(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.PAUSED);
    }

    /** Gives the new video surface to the player and waits until its MediaPlayer has started. */
    private MediaPlayer startedPlayer() throws Exception {
        // Each video gets a new SystemPlayer with its own surface view, so this helper must run
        // again after every switch or resume.
        waitFor(() -> systemPlayer() != null && systemPlayer().surfaceView != null
                && systemPlayer().surfaceView.getParent() != null);
        SystemPlayer systemPlayer = systemPlayer();
        // The fake holder never creates a surface, so surfaceCreated is called by hand before the
        // player can open its MediaPlayer.
        for (SurfaceHolder.Callback callback : shadowOf(systemPlayer.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(systemPlayer.surfaceView.getHolder());
        }
        waitFor(() -> systemPlayer.mediaPlayer != null
                && shadowOf(systemPlayer.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        return systemPlayer.mediaPlayer;
    }

    private SystemPlayer systemPlayer() {
        try {
            // playerController is private in PlayerViewFragment, so it is read by reflection from
            // fragment.videoPlayer. A missing field becomes an AssertionError that fails the test.
            Field field = PlayerViewFragment.class.getDeclaredField("playerController");
            field.setAccessible(true);
            VideoPlayController controller = (VideoPlayController) field.get(fragment.videoPlayer);
            return controller == null ? null : (SystemPlayer) controller.playerCore;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private VideoItem video(String id) {
        VideoItem item = new VideoItem();
        item.setTitle(id);
        // Page and stream addresses point at the StubServer, built the same way as the extras in
        // setUp.
        item.setUrl(server + "video/page/" + id + ".html");
        item.setVideoStream(server + "video/stream/" + id + ".mp4");
        return item;
    }

    // Player pause and resume, phone calls and the player's worker thread

    @Test
    public void aPausedPlayerPlaysAgainWhenItResumes() throws Exception {
        // Pausing drops the MediaPlayer, and pausePlayer waits for null. Resuming must build a new
        // one, so the two MediaPlayer instances must differ.
        MediaPlayer first = startedPlayer();
        pausePlayer();
        resumePlayer();
        assertNotSame(first, startedPlayer());
    }

    @Test
    public void aRingingCallHoldsTheResumeUntilTheCallEnds() throws Exception {
        startedPlayer();
        pausePlayer();
        // The ringing broadcast arrives after the pause, so the resume finds a call in progress.
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        resumePlayer();
        // the player is not rebuilt while the phone rings
        assertTrue(systemPlayer().resumeOnStart);
        // Returning to idle lets the held resume go ahead, and startedPlayer waits for the new
        // MediaPlayer to start.
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        startedPlayer();
    }

    @Test
    public void aPlayerStoppedThenDestroyedQuitsItsThread() throws Exception {
        // The player is built on its own over a bare RelativeLayout; the test needs only its
        // handler's worker thread.
        SystemPlayer player = new SystemPlayer(null, new RelativeLayout(RuntimeEnvironment.getApplication()));
        HandlerThread worker = player.handler.getWorker();
        // The stop releases the player off the calling path, so the test waits for released before
        // calling destroy.
        player.onActivityStop();
        waitFor(() -> player.released);
        player.destroy();
        // The 2000 ms cap keeps a thread that never quits from hanging the test; isAlive then
        // shows whether it ended.
        worker.join(2000);
        assertFalse(worker.isAlive());
    }

    private void pausePlayer() {
        // Capping a resumed fragment at STARTED runs its onPause, and the wait checks that the
        // player has let go of its MediaPlayer.
        setMaxLifecycle(Lifecycle.State.STARTED);
        waitFor(() -> systemPlayer().mediaPlayer == null);
    }

    /** Resumes the player's screen, which then gets the window focus back. */
    private void resumePlayer() {
        setMaxLifecycle(Lifecycle.State.RESUMED);
        // idle then runs whatever the resume and the focus change posted to the main looper.
        fragment.requireActivity().onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setMaxLifecycle(Lifecycle.State state) {
        // commitNow applies the cap synchronously, so the fragment's lifecycle callbacks have run
        // when this returns.
        fragment.getParentFragmentManager().beginTransaction().setMaxLifecycle(fragment, state).commitNow();
    }

    private void callState(String state) {
        // Robolectric delivers the broadcast through the main looper, so idle hands it to the
        // registered receivers before the helper returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The list beside the player: view re-creation and selections

    @Test
    public void aViewCreatedAgainKeepsTheListAsItWas() {
        // Detach and attach recreate the fragment's view. After idle runs whatever the new view
        // posted, the list built before must still hold 8 entries.
        waitFor(() -> fragment.videoList.size() == 8);
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, fragment.videoList.size());
    }

    @Test
    public void relatedVideosArrivingAfterASelectionKeepItSelected() {
        waitFor(() -> fragment.videoList.size() == 8);
        VideoItem selected = fragment.videoList.get(7);
        // Tapping position 7 through the fragment's own listener makes it current.
        // onFeedLoaded(true, null) then replays a feed arrival. Afterwards currentIndex must still
        // name the same item object, and the adapter's selected row must match it.
        fragment.itemClickListener.onItemClick(fragment.videoAdapter, null, 7, null);
        fragment.onFeedLoaded(true, null);
        assertSame(selected, fragment.videoList.get(fragment.currentIndex));
        assertEquals(fragment.currentIndex, fragment.videoAdapter.getSelectedPosition());
    }
}
