/*
 * Starts MainActivity against a stub server and checks the update prompt, tab switching, location
 * handling and the double-back exit. startMain writes an optional version.json overlay, starts the
 * server, points the app at it through a system property, and polls briefly for a ConfirmDialog.
 * The config singleton and the location client are reset before each test. The server is stopped
 * and the property cleared after each test.
 */
package com.valnotor.calendar.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.config.AppUrls;
import app.core.AppConfig;
import app.core.common.widget.dialog.ConfirmDialog;
import app.geo.base.data.LocationCache;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import location.LocationHelper;

import com.baidu.location.LocationClient;
import com.valnotor.calendar.R;
import com.valnotor.calendar.common.enums.MainPageTag;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * URL of the stub server started by the current test; tearDown stops it with this value.
     */
    private String base;

    @Before
    public void setUp() {
        AppConfig.instance = null;
        AppConfig.init(RuntimeEnvironment.getApplication());
        LocationHelper.client = null;
    }

    @After
    public void tearDown() {
        StubServer.stop(base);
        System.clearProperty(AppUrls.SERVER_PROPERTY);
    }

    /** The stub answers version (null: its own data, 6.2.0); waits until an update dialog shows or about 1 s. */
    private MainActivity startMain(String version) throws Exception {
        // A fresh overlay folder per call; with a null version it stays empty, so the stub answers
        // from its own data.
        File overlay = tmp.newFolder();
        if (version != null) {
            Files.write(new File(overlay, "version.json").toPath(), ("{\"version\":\"" + version
                    + "\",\"versionInfo\":\"x\",\"apk\":\"{server}a.apk\",\"updateLevel\":0}").getBytes(StandardCharsets.UTF_8));
        }
        base = StubServer.start(0, overlay);
        // Set before the activity is built, so its first requests go to this server.
        System.setProperty(AppUrls.SERVER_PROPERTY, base);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 20 times at 50 ms, about 1 s, and returns whether or not a ConfirmDialog
        // appeared.
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof ConfirmDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void updateDialogWhenStubVersionIsNewer() throws Exception {
        startMain(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
    }

    @Test
    public void noUpdateDialogWhenVersionIsCurrent() throws Exception {
        startMain("6.1.0");
        // Handling this answer changes nothing to see: wait until no OkHttp thread runs a call (it is
        // named "OkHttp <url>" meanwhile and posts the answer to the main looper), then handle it.
        for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("OkHttp http")); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void eachTabTapShowsItsPage() throws Exception {
        MainActivity activity = startMain("6.1.0");
        // ids and tags are parallel arrays, matched by index; the calendar tab comes last, so the
        // walk ends back on the starting page.
        int[] ids = {R.id.weather_tab, R.id.constellation_tab, R.id.news_tab, R.id.video_tab,
                R.id.news_feed_tab, R.id.note_tab, R.id.more_tab, R.id.calendar_tab};
        MainPageTag[] tags = {MainPageTag.MAIN_PAGE_WEATHER_TAG, MainPageTag.MAIN_PAGE_CONSTELLATION_TAG,
                MainPageTag.MAIN_PAGE_NEWS_TAG, MainPageTag.MAIN_PAGE_VIDEO_TAG, MainPageTag.MAIN_PAGE_NEWS_FLOW_TAG,
                MainPageTag.MAIN_PAGE_NOTEBOOK_TAG, MainPageTag.MAIN_PAGE_MORE_TAG, MainPageTag.MAIN_PAGE_CALENDAR_TAG};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ids[i], activity.mRadioGroup.getCheckedRadioButtonId());
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tags[i].getValue());
            // The tagged fragment must be the one the activity tracks as current, and it must be
            // added and visible.
            assertSame(page, activity.currentPage);
            assertTrue(page.isAdded() && !page.isHidden());
        }
    }

    @Test
    public void oneLocationFixIsSaved() throws Exception {
        // Granted before start, so the activity can ask for a fix during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        System.setProperty(LocationClient.FIX_PROPERTY, "121.47,31.23,上海市,上海市");
        try {
            startMain("6.1.0");
        } finally {
            System.clearProperty(LocationClient.FIX_PROPERTY);
        }
        assertEquals("上海市", AppConfig.getInstance().getCity());
        // 121.47 is the first number in the property, and it is expected back as the cached
        // longitude.
        assertEquals(121.47, LocationCache.longitude, 1e-9);
        // After the one fix is saved the client is no longer started, so the location request
        // stops after a single fix.
        assertFalse(LocationHelper.client.isStarted());
    }

    @Test
    public void destroyedActivityNoLongerFollowsLocationReady() throws Exception {
        base = StubServer.start(0, tmp.newFolder());
        System.setProperty(AppUrls.SERVER_PROPERTY, base);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Permissions are granted only after destroy, so the event below finds them already
        // granted; the client can stay null only because the destroyed activity no longer handles
        // the event.
        main.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        EventManager.getInstance().post(EventType.LOCATION_READY);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.get().locationClient);
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        MainActivity activity = startMain("6.1.0");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both presses happen without any clock advance, so the second falls within the two-second
        // window; the first only keeps the activity open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
