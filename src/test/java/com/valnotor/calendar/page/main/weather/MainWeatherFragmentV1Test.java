package com.valnotor.calendar.page.main.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.PrefsHelper;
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
}
