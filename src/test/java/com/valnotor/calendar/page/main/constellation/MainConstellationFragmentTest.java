/*
 * Robolectric tests for the constellation tab, whose view pager shows today and tomorrow day
 * pages, then week, month and year pages for the selected sign. setUp starts the stub server and
 * adds the fragment. The tests compare each page's text with the same stub endpoint fetched
 * directly. They change the sign through the icon's number picker dialog, and the date through a
 * confirm dialog followed by a wheel picker. Two tests open the tab again with ads on, against a
 * base that answers with an error status. tearDown restores the server property and the ads flag,
 * which those tests change.
 */
package com.valnotor.calendar.page.main.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.core.AppConfig;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import calendar.core.app.util.ConstellationUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnotor.calendar.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainConstellationFragmentTest {

    private String base;
    private MainConstellationFragment fragment;

    @Before
    public void setUp() throws Exception {
        base = StubServer.startForApp();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new MainConstellationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void everyPageShowsTheStubsHoroscopeAndReloadsForAPickedSign() throws Exception {
        // The tab starts on the sign ConstellationUtils computes for the current date.
        String today = ConstellationUtils.getConstellationName(new Date());
        assertEquals(today, fragment.mCTVName.getText().toString());
        checkPages(today);

        // Pick the next sign in the sign picker: its pages differ from the first sign's.
        List<String> names = names();
        // The modulo wraps the last sign to the first: if today's sign sits at index 11, next is
        // names.get(0).
        String next = names.get((names.indexOf(today) + 1) % 12);
        fragment.getView().findViewById(R.id.iv_icon).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The test treats the wheel's value as an index into names(), which is built in
        // getConstellations() order.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(names.indexOf(next));
        // Confirms by clicking the first view in the dialog whose whole text equals the confirm
        // label.
        tapText(picker.getWindow().getDecorView(), "确定");
        assertEquals(next, fragment.mCTVName.getText().toString());
        checkPages(next);
    }

    @Test
    public void pickingADateReloadsTheDayPageForThatDate() throws Exception {
        Calendar picked = Calendar.getInstance();
        // Picks day 1 of the current month, or day 2 when today is already the 1st, so the picked
        // date always differs from today.
        picked.set(Calendar.DAY_OF_MONTH, picked.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        fragment.mTVDate.performClick();
        // Tapping the date first shows a confirm dialog; its positive button leads to the wheel
        // picker, which is the latest dialog once the looper has idled.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new java.util.ArrayList<>();
        collect(picker, NumberPicker.class, wheels);
        // Wheels are collected in view-tree order, and the test treats the third one, index 2, as
        // the day of month.
        wheels.get(2).setValue(picked.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.tv_finish).performClick();

        String sign = fragment.selectedBean.getName();
        // The expected text is the stub's datetime field for the picked date and current sign, so
        // the check holds for whatever the stub returns.
        String expected = stub("today", sign, picked).getString("datetime");
        waitFor(() -> expected.equals(page(DayConstellationFragment.class, "today").mTVDate.getText().toString()));
    }

    @After
    public void tearDown() {
        AppConfig.getInstance().setEnabled(false);
        // Puts back the stub's own base, undoing the nowhere/ path that showWithAdsOverErrorStatus
        // sets.
        System.setProperty("calendar.server", base);
    }

    @Test
    public void adIdRequestsWithAnErrorStatusFallBackToTheDefaultAds() throws Exception {
        MainConstellationFragment withAds = showWithAdsOverErrorStatus();
        // the popup ad's id
        waitFor(() -> withAds.getPresenter().popupAdId == 1);
        // the full-screen ad a refresh asks for: its id falls back and the loading ends
        EventManager.getInstance().post(EventType.REFRESH);
        waitFor(() -> withAds.getPresenter().fullAdId == 1 && !withAds.loadingDialog.isShowing());
    }

    @Test
    public void answersArrivingAfterTheTabIsGoneAreDropped() throws Exception {
        // Waits for the today page's notifyBean, since the next call needs it.
        waitFor(() -> page(DayConstellationFragment.class, "today").notifyBean != null);
        DayConstellationFragment today = page(DayConstellationFragment.class, "today");
        // Starts a fresh horoscope request from the old tab's today page, so its answer is still
        // pending when the tab is replaced.
        today.getPresenter().loadDailyHoroscope("today", today.notifyBean);
        // the popup ad's id request gets an error status, and the tab goes away before the
        // answers arrive
        MainConstellationFragment withAds = showWithAdsOverErrorStatus();
        withAds.getActivity().getSupportFragmentManager().beginTransaction().remove(withAds).commitNow();
        // There is no assertion: answers reaching removed fragments must not throw during this
        // second of looper running.
        idleFor(1000);
    }

    /** The tab opened again with ads on, over a server that answers every request with an error status. */
    private MainConstellationFragment showWithAdsOverErrorStatus() {
        AppConfig.getInstance().setEnabled(true);
        // Set before the new fragment is created so its requests use the changed base; tearDown
        // restores it.
        System.setProperty("calendar.server", base + "nowhere/");
        MainConstellationFragment withAds = new MainConstellationFragment();
        // replace removes the setUp fragment, so only the new one remains in the container.
        fragment.getActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, withAds).commitNow();
        return withAds;
    }

    private void checkPages(String sign) throws Exception {
        // Every page is checked against the stub's data for the current date.
        Calendar now = Calendar.getInstance();
        String todaySummary = stub("today", sign, now).getString("summary");
        waitFor(() -> todaySummary.equals(page(DayConstellationFragment.class, "today").mTVSummary.getText().toString()));
        // Each page is selected before its wait so the pager creates it; waitFor treats the
        // AssertionError from page() as "not yet".
        fragment.mViewPager.setCurrentItem(1);
        String tomorrowSummary = stub("tomorrow", sign, now).getString("summary");
        waitFor(() -> tomorrowSummary.equals(page(DayConstellationFragment.class, "tomorrow").mTVSummary.getText().toString()));
        fragment.mViewPager.setCurrentItem(2);
        String love = stub("week", sign, now).getString("love");
        waitFor(() -> love.equals(page(WeekConstellationFragment.class, null).mTVLove.getText().toString()));
        fragment.mViewPager.setCurrentItem(3);
        String all = stub("month", sign, now).getString("all");
        waitFor(() -> all.equals(page(MonthConstellationFragment.class, null).mTVAll.getText().toString()));
        fragment.mViewPager.setCurrentItem(4);
        String stone = stub("year", sign, now).getString("luckeyStone");
        // The stone label is matched only at its end, so the page may put its own text before the
        // stub's value.
        waitFor(() -> page(YearConstellationFragment.class, null).mTVStone.getText().toString().endsWith(stone));
        // Returning to the first page leaves the pager where a later checkPages call starts.
        fragment.mViewPager.setCurrentItem(0);
        idle();
    }

    /**
     * Scans the child fragments for the given type. For day pages, dayType picks today or tomorrow
     * by constellationType, and the cast is reached only when dayType is non-null.
     */
    private <T extends Fragment> T page(Class<T> type, String dayType) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && (dayType == null || dayType.equals(((DayConstellationFragment) f).constellationType))) {
                return type.cast(f);
            }
        }
        // Throwing AssertionError, not returning null, lets waitFor retry until the page exists.
        throw new AssertionError("no page " + type.getSimpleName() + " " + dayType);
    }

    private JSONObject stub(String type, String sign, Calendar date) throws Exception {
        // Calendar months are zero-based, hence the +1. The sign name is URL-encoded because it
        // goes into a query string.
        URL url = new URL(base + "constellation/info?month=" + (date.get(Calendar.MONTH) + 1) + "&day="
                + date.get(Calendar.DAY_OF_MONTH) + "&consName=" + URLEncoder.encode(sign, "UTF-8") + "&type=" + type);
        try (InputStream in = url.openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static List<String> names() {
        List<String> names = new java.util.ArrayList<>();
        ConstellationUtils.getConstellations().forEach(c -> names.add(c.getName()));
        return names;
    }

    private static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        // Up to 500 passes with 10 ms sleeps. This helper idles before checking and swallows
        // AssertionError, which the other waitFor helpers do not.
        for (int i = 0; i < 500; i++) {
            idle();
            try {
                if (condition.get()) return;
            } catch (AssertionError ignored) {
                // the page is not created yet
            }
            Thread.sleep(10);
        }
        // The final check sits outside the try, so a page that never appears fails with page()'s
        // own message rather than "timed out".
        assertTrue("timed out", condition.get());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        collect(root, type, found);
        // Returns the first match in depth-first order and throws IndexOutOfBoundsException when
        // there is none.
        return found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A parent is added before its children, so results follow view-tree order.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static void tapText(View root, String text) {
        List<TextView> views = new java.util.ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView tv : views) {
            // Only the first TextView whose whole text matches is clicked; Buttons count because
            // they extend TextView.
            if (text.equals(tv.getText().toString())) {
                tv.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
