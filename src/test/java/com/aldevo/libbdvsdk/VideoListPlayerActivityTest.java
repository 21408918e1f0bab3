package com.aldevo.libbdvsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valnotor.calendar.page.main.video.MainCalveNexFragmentTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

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

import app.config2.AppUrls;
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
        assertEquals(1, fragment.videoList.get(2).getItemType());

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
        PlayerView playerView = (PlayerView) ((View) systemPlayer().surfaceView.getParent()).getParent();
        // what each resume does (message 2005): the layout for the orientation, the controls hidden
        fragment.setPlayerOrientation(fragment.getResources().getConfiguration().orientation);
        assertEquals(View.GONE, playerView.bottomBar.getVisibility());
        playerView.videoContainer.performClick();
        assertEquals(View.VISIBLE, playerView.bottomBar.getVisibility());
        playerView.bottomBar.playButton.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
    }

    /** Gives the new video surface to the player and waits until its MediaPlayer has started. */
    private MediaPlayer startedPlayer() throws Exception {
        waitFor(() -> systemPlayer() != null && systemPlayer().surfaceView != null
                && systemPlayer().surfaceView.getParent() != null);
        SystemPlayer systemPlayer = systemPlayer();
        for (SurfaceHolder.Callback callback : shadowOf(systemPlayer.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(systemPlayer.surfaceView.getHolder());
        }
        waitFor(() -> systemPlayer.mediaPlayer != null
                && shadowOf(systemPlayer.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        return systemPlayer.mediaPlayer;
    }

    private SystemPlayer systemPlayer() {
        try {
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
        item.setUrl(server + "video/page/" + id + ".html");
        item.setVideoStream(server + "video/stream/" + id + ".mp4");
        return item;
    }
}
