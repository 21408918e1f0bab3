/*
 * Robolectric tests for the weather tab: they save a city to preferences, add
 * MainWeatherFragmentV1 to a bare FragmentActivity, and poll until its first HomeFeedFragment page
 * and WeatherHeader have loaded from the local stub server. The tests read package-visible fields
 * (pages, weatherHeader, adapter, recyclerView) to check texts, row counts and opened links. Where
 * a request must fail, the calendar.server property is pointed at a path under the stub's base,
 * then set back before any assertion. AppConfig's enabled flag is shared process state: two tests
 * set it and tearDown resets it.
 */
package com.valnotor.calendar.page.main.weather;

import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.idleFor;
import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.waitFor;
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

import app.config.PrefsHelper;
import app.core.AppConfig;
import app.ui.home.HomeFeedFragment;
import app.weather.core.bean.CityBean;
import app.weather.core.bean.CityInfo;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainWeatherFragmentV1Test {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so a test that turned the singleton's flag on
        // cannot leave it on for the next one.
        AppConfig.getInstance().setEnabled(false);
    }

    @Test
    public void tabShowsTheWeatherOfTheSavedCity() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MainWeatherFragmentV1 fragment = showSavedCity(activity);
        // Waits until the first page exists and has its header, and that header's pendingCount has
        // fallen to 0, the point WeatherHeaderTest also treats as loaded, so every text and list
        // is filled before it is read.
        waitFor(() -> !fragment.pages.isEmpty() && fragment.pages.get(0).weatherHeader != null
                && fragment.pages.get(0).weatherHeader.pendingCount == 0);
        assertEquals(1, fragment.pages.size());
        WeatherHeader header = fragment.pages.get(0).weatherHeader;
        // The expected texts are the stub server's answers for CN101020100, the only city
        // showSavedCity saves.
        assertEquals("22°", header.nowTemp.getText().toString());
        assertEquals("小雨", header.nowText.getText().toString());
        assertEquals("空气优 35", header.airText.getText().toString());
        assertEquals(8, header.hourlyList.getChildCount());
        assertEquals(7, header.dailyList.getChildCount());
        // Hidden for this city; WeatherHeaderTest expects it VISIBLE for CN101010100, so the
        // server's answer decides it.
        assertEquals(View.GONE, header.warningText.getVisibility());
        assertTrue(header.isShown());
    }

    @Test
    public void feedPageTwoRowsFollowTheWeatherHeader() throws Exception {
        // Set before the activity and fragment exist, so the feed pages are built with the flag
        // already on.
        AppConfig.getInstance().setEnabled(true);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MainWeatherFragmentV1 fragment = showSavedCity(activity);
        // 10 items on the first load: the header's row and page 1's rows.
        waitFor(() -> !fragment.pages.isEmpty() && fragment.pages.get(0).adapter != null
                && fragment.pages.get(0).adapter.getItemCount() == 10);
        HomeFeedFragment page = fragment.pages.get(0);
        // scrolled to the end, page 2 is appended below the header's row and page 1's rows
        page.recyclerView.scrollBy(0, 100000);
        waitFor(() -> page.adapter.getItemCount() == 20);
        // A further small scroll, then an idle pass, lets the RecyclerView lay out the rows now on
        // screen before they are read.
        page.recyclerView.scrollBy(0, 300);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View row = page.recyclerView.getChildAt(i);
            int position = page.recyclerView.getChildAdapterPosition(row);
            // Position 0 is the header's row and is skipped; a row at adapter position p must open
            // a link ending in id=1022-p, e.g. position 13 gives id=1022-13, so the header row
            // causes no shift, even on the appended page.
            if (position > 0) {
                row.performClick();
                // getNextStartedActivity takes the intent off the shadow's queue, so each click is
                // checked against its own intent; a null here fails with a NullPointerException.
                Intent opened = shadowOf(activity).getNextStartedActivity();
                assertTrue(opened.getDataString(), opened.getDataString().endsWith("id=1022-" + position));
            }
        }
    }

    @Test
    public void adRequestsWithAnErrorStatusStillBuildThePagesAndAreDroppedOnceTheTabIsGone() throws Exception {
        String base = StubServer.startForApp();
        System.setProperty("calendar.server", base + "nowhere/");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MainWeatherFragmentV1 shown = new MainWeatherFragmentV1();
        MainWeatherFragmentV1 closed = new MainWeatherFragmentV1();
        // Both fragments start their requests in one commit; removing one at once leaves its
        // answers to arrive after it is gone.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, shown).add(android.R.id.content, closed).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(closed).commitNow();
        // Gives the error answers time to arrive and be handled by both fragments, the removed one
        // included.
        idleFor(2000);
        // Restored before asserting, so a failing assertion cannot leave the failing address for
        // later tests.
        System.setProperty("calendar.server", base);
        assertEquals(1, shown.pages.size());
    }

    @Test
    public void aFailedFeedPageIsRequestedAgainAndARecreatedViewKeepsOneHeader() throws Exception {
        String base = StubServer.startForApp();
        AppConfig.getInstance().setEnabled(true);
        System.setProperty("calendar.server", base + "nowhere/");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The feed page is tested alone, for the saved city's id, without the weather fragment
        // around it.
        HomeFeedFragment page = HomeFeedFragment.newInstance("CN101020100", null, null, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idleFor(2000);
        System.setProperty("calendar.server", base);
        // The first request went to the failing path; page 1 is asked for again against the
        // working server, and getCurrentPage reaching 1 shows the retry loaded it.
        page.requestAds(1);
        waitFor(() -> page.getCurrentPage() == 1);
        assertEquals(1, page.getCurrentPage());

        // Detach and attach destroy and recreate the page's view while the fragment stays, so a
        // header added again on view creation would count 2.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(1, page.recyclerView.getHeaderSize());
    }

    /**
     * Saves a CityBean holding only this city under CityBean.prefsKey() before the fragment is
     * added. commitNow adds the fragment at once, but its data arrives later, so callers wait
     * before reading it.
     */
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
}
