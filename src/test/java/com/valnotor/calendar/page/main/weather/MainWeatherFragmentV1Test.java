package com.valnotor.calendar.page.main.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import app.ui.home.HomeFeedFragment;
import app.weather.core.bean.CityBean;
import app.weather.core.bean.CityInfo;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainWeatherFragmentV1Test {

    @After
    public void tearDown() {
        app.core.AppConfig.getInstance().setEnabled(false);
    }

    @Test
    public void tabShowsTheWeatherOfTheSavedCity() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MainWeatherFragmentV1 fragment = showSavedCity(activity);
        waitFor(() -> !fragment.pages.isEmpty() && fragment.pages.get(0).weatherHeader != null
                && fragment.pages.get(0).weatherHeader.pendingCount == 0);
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

    @Test
    public void feedPageTwoRowsFollowTheWeatherHeader() throws Exception {
        app.core.AppConfig.getInstance().setEnabled(true);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MainWeatherFragmentV1 fragment = showSavedCity(activity);
        waitFor(() -> !fragment.pages.isEmpty() && fragment.pages.get(0).adapter != null
                && fragment.pages.get(0).adapter.getItemCount() == 10);
        HomeFeedFragment page = fragment.pages.get(0);
        // scrolled to the end, page 2 is appended below the header's row and page 1's rows
        page.recyclerView.scrollBy(0, 100000);
        waitFor(() -> page.adapter.getItemCount() == 20);
        page.recyclerView.scrollBy(0, 300);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View row = page.recyclerView.getChildAt(i);
            int position = page.recyclerView.getChildAdapterPosition(row);
            if (position > 0) {
                row.performClick();
                Intent opened = shadowOf(activity).getNextStartedActivity();
                assertTrue(opened.getDataString(), opened.getDataString().endsWith("id=1022-" + position));
            }
        }
    }

    private static MainWeatherFragmentV1 showSavedCity(FragmentActivity activity) throws Exception {
        StubServer.startForApp();
        CityInfo shanghai = new CityInfo();
        shanghai.setCityId("CN101020100");
        shanghai.setLocation("上海 - 上海");
        CityBean saved = new CityBean();
        saved.getCityList().add(shanghai);
        PrefsHelper.saveObject(activity, CityBean.prefsKey(), saved);
        MainWeatherFragmentV1 fragment = new MainWeatherFragmentV1();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
