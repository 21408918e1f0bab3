/*
 * Runs MainActivity with ads switched on and pop-up source 1, on the stub server, after the same
 * SDK start-up the splash performs. It then follows the ad sequence through the dialogs
 * Robolectric records: the calendar's pop-up comes first, then the full-screen video, then the
 * reward video, and none of them comes back after switching tabs. A second test turns on the
 * no-fill property, so the calendar tab's slot falls back to its image ad. The shared config
 * singleton is rebuilt before each test and cleared after it.
 */
package com.valnotor.calendar.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.core.AppConfig;
import device.id.AdSdkInitializer;
import location.LocationHelper;

import com.qq.e.comm.StandIn;
import com.valnotor.calendar.R;
import com.valnotor.calendar.common.enums.MainPageTag;
import com.valnotor.calendar.widgets.dialog.PureADDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The calendar tab's ads with the server's switch on and a pop-up source (1).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAdTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startForApp();
        // Clears the singleton so init builds a new config, and the setters below act on that one.
        AppConfig.instance = null;
        AppConfig.init(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().setEnabled(true);
        AppConfig.getInstance().setPopupAdSource(1);
        // Drops any location client left by an earlier test in the same JVM.
        LocationHelper.client = null;
        // As the splash does before MainActivity.
        AdSdkInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(StandIn.NO_FILL_PROPERTY);
        // The next test's Application makes a fresh one (ads off).
        AppConfig.instance = null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, and returns without failing on timeout; the
        // asserts that follow report it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The calendar's pop-up among the dialogs shown, or null. */
    private static PureADDialog popup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PureADDialog) return (PureADDialog) dialog;
        }
        return null;
    }

    /** The newest dialog shown that is a plain Dialog (the SDK's video ads), or null. */
    private static Dialog videoDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog backwards; the exact-class check skips every Dialog
        // subclass, such as PureADDialog.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).getClass() == Dialog.class) return shown.get(i);
        }
        return null;
    }

    @Test
    public void fullScreenThenRewardAfterPopupAndNotAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stub's newer version also shows an update dialog, at a time of its own.
        waitFor(() -> popup() != null);
        // Both videos loaded (bits 1, 2), none shown while the calendar's pop-up is up.
        assertEquals(3, activity.adLoadState);
        // Videos stay held back while the pop-up is up: the flag is off and no plain dialog exists
        // yet.
        assertFalse(activity.adEnabled);
        assertNull(videoDialog());

        // Closing the pop-up posts AD_FINISHED, which MainActivity hears as AD_READY.
        popup().button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog fullScreen = videoDialog();
        // The state stays 3: showing a video sets no new bit.
        assertTrue(activity.adEnabled && fullScreen != null && fullScreen.isShowing());
        assertEquals(3, activity.adLoadState);

        fullScreen.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reward = videoDialog();
        assertNotSame(fullScreen, reward);
        assertTrue(reward.isShowing());
        // The state 15 keeps bits 1 and 2 and adds 4 and 8 after the full-screen video closes and
        // the reward video shows; the full-screen ad reference is released.
        assertEquals(15, activity.adLoadState);
        assertNull(activity.fullScreenAd);

        reward.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.rewardVideoAd);

        // Leaving the calendar tab and returning shows no further video: the newest plain dialog
        // is still the closed reward one, and the state is unchanged.
        activity.findViewById(R.id.note_tab).performClick();
        activity.findViewById(R.id.calendar_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reward, videoDialog());
        assertEquals(15, activity.adLoadState);
    }

    @Test
    public void noFillNativeSlotFallsBackToImageAd() throws Exception {
        // Set before the activity is built, so every ad request made during setup gets no fill.
        System.setProperty(StandIn.NO_FILL_PROPERTY, "true");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainCalendarFragment calendar = (MainCalendarFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainPageTag.MAIN_PAGE_CALENDAR_TAG.getValue());
        waitFor(() -> calendar.flAdContainer2.getVisibility() == View.VISIBLE);
        // The stub's slot 7 asks for an SDK ad and has an image ad; no fill shows the image.
        assertEquals(701, calendar.adItem2.getId());
        assertEquals(View.VISIBLE, calendar.flAdContainer2.getVisibility());
        // The fallback puts an ImageView, not an SDK view, at the top of the container.
        assertTrue(calendar.flAdContainer2.getChildAt(0) instanceof ImageView);
        // Neither video came: both marked loaded (failed), nothing to show.
        assertEquals(3, activity.adLoadState);
        assertNull(activity.fullScreenAd);
        assertNull(activity.rewardVideoAd);
    }
}
