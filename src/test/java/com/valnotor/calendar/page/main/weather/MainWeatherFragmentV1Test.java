package com.valnotor.calendar.page.main.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.config.PrefsHelper;
import app.core.AppConfig;
import app.ui.home.HomeFeedFragment;
import app.weather.core.bean.CityBean;
import app.weather.core.bean.CityInfo;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainWeatherFragmentV1Test {

    @Test
    public void tabShowsTheWeatherOfTheSavedCity() throws Exception {
        StubServer.startForApp();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CityInfo shanghai = new CityInfo();
        shanghai.setCityId("CN101020100");
        shanghai.setLocation("上海 - 上海");
        CityBean saved = new CityBean();
        saved.getCityList().add(shanghai);
        PrefsHelper.saveObject(activity, CityBean.prefsKey(), saved);

        MainWeatherFragmentV1 fragment = new MainWeatherFragmentV1();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        long end = System.currentTimeMillis() + 5000;
        while ((fragment.pages.isEmpty() || fragment.pages.get(0).weatherHeader == null
                || fragment.pages.get(0).weatherHeader.pendingCount > 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.pages.size());
        WeatherHeader header = fragment.pages.get(0).weatherHeader;
        assertEquals("22°", header.nowTemp.getText().toString());
        assertEquals("小雨", header.nowText.getText().toString());
        assertEquals("空气优 35", header.airText.getText().toString());
        assertEquals(8, header.hourlyList.getChildCount());
        assertEquals(7, header.dailyList.getChildCount());
        assertEquals(View.GONE, header.warningText.getVisibility());
        assertTrue(header.isShown());
    }

    @After
    public void tearDown() {
        AppConfig.getInstance().setEnabled(false);
    }

    @Test
    public void adRequestsWithAnErrorStatusStillBuildThePagesAndAreDroppedOnceTheTabIsGone() throws Exception {
        String base = StubServer.startForApp();
        System.setProperty("calendar.server", base + "nowhere/");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MainWeatherFragmentV1 shown = new MainWeatherFragmentV1();
        MainWeatherFragmentV1 closed = new MainWeatherFragmentV1();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, shown).add(android.R.id.content, closed).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(closed).commitNow();
        waitFor(() -> false);
        System.setProperty("calendar.server", base);
        assertEquals(1, shown.pages.size());
    }

    @Test
    public void aFailedFeedPageIsRequestedAgainAndARecreatedViewKeepsOneHeader() throws Exception {
        String base = StubServer.startForApp();
        AppConfig.getInstance().setEnabled(true);
        System.setProperty("calendar.server", base + "nowhere/");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HomeFeedFragment page = HomeFeedFragment.newInstance("CN101020100", null, null, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> false);
        System.setProperty("calendar.server", base);
        page.requestAds(1);
        waitFor(() -> page.getCurrentPage() == 1);
        assertEquals(1, page.getCurrentPage());

        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(1, page.recyclerView.getHeaderSize());
    }

    /** Idles the main looper until the condition holds, at most 2 s (a condition of false waits 2 s). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
