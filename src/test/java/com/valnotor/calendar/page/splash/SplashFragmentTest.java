/*
 * Robolectric tests of the splash screen's consent and permission flow. Each starts SplashActivity
 * against its own stub server, finds the dialog it shows and taps through it, then checks whether
 * MainActivity was started, the activity finishes, or permissions are asked for again. setUp
 * rebuilds AppConfig and clears LocationHelper's static client for each test's application;
 * tearDown stops that test's server and clears the server property. Whether consent was given
 * before start decides if the consent dialog appears.
 */
package com.valnotor.calendar.page.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.calendar.core.manager.PrivacyManager;
import app.calendar.core.widget.dialog.PrivacyDialog;
import app.config.AppUrls;
import app.core.AppConfig;
import location.LocationHelper;

import com.valnotor.calendar.R;
import com.valnotor.calendar.page.main.MainActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashFragmentTest {

    private String base;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // base is kept so tearDown can stop this test's server.
        base = StubServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        // process-wide singletons: fresh for each test's application
        AppConfig.instance = null;
        AppConfig.init(app);
        LocationHelper.client = null;
    }

    @After
    public void tearDown() {
        StubServer.stop(base);
        // Later tests then find no server override left by this one.
        System.clearProperty(AppUrls.SERVER_PROPERTY);
    }

    private SplashActivity startSplash() {
        // setup() takes the activity through create, start and resume; the idle then runs what was
        // posted to the main looper.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is still showing, so a dismissed dialog does not count.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void freshInstallAgreeWithPermissionsGoesToMain() throws Exception {
        // Granted beforehand so that agreeing lets initSdk run at once, as the comment below says.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        SplashActivity activity = startSplash();
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof PrivacyDialog);

        dialog.findViewById(R.id.tv_privacy_agree).performClick();
        assertTrue(PrivacyManager.getInstance().isAgreed());
        // with every permission granted initSdk runs: the stub's answers, an ad or the 5 s timeout
        // lead on to MainActivity
        Intent next = null;
        // Up to 60 rounds, each 50 ms of real time for background answers and 500 ms of looper
        // time, 30 s of looper time in all, well past the 5 s timeout; a next still null after the
        // loop fails with a NullPointerException.
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        SplashActivity activity = startSplash();
        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.tv_privacy_refuse).performClick();
        // One refusal only shows the refuse message and leaves the activity open.
        assertFalse(activity.isFinishing());
        // the second refusal, after the refuse message, closes every activity
        dialog.findViewById(R.id.tv_privacy_refuse).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(PrivacyManager.getInstance().isAgreed());
    }

    @Test
    public void onceAgreedNoConsentDialogAndRefusedPhonePermissionAsksAgain() {
        // Consent is given before start, so no consent dialog shows and the splash asks for
        // permissions, none of which this test granted.
        PrivacyManager.getInstance().accept();
        SplashActivity activity = startSplash();
        assertFalse(shownDialog() instanceof PrivacyDialog);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answers the activity's last request as if the user denied every permission in it.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // The denial shows an AlertDialog whose positive button must ask for the permissions once
        // more.
        AlertDialog retry = (AlertDialog) shownDialog();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A different request object shows a new request was made, and the activity stays open.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isFinishing());
    }
}
