/*
 * Tests MainCalendarFragment through Probe, which records each date the almanac answer arrived
 * for. Every test adds the fragment to a plain FragmentActivity after making sure a single stub
 * server is running. It then drives the fragment through its real views: the date picker dialog,
 * touches on the month grid and the note button. Asynchronous answers are awaited by waitFor,
 * which sleeps and idles the main looper until a condition holds or 10 s pass. Other tests call
 * the presenter directly to create stale or failed answers and check that the header keeps the
 * selected day's data.
 */
package com.valnotor.calendar.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.AppConfig;

import com.alibaba.fastjson.JSON;
import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.DateBean;
import com.valnotor.calendar.domain.db.NoteEntry;
import com.valnotor.calendar.page.NoteModifyActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainCalendarFragmentTest {

    /** Records which dates the almanac replies were for. */
    public static class Probe extends MainCalendarFragment {
        /**
         * Filled on the main looper, where the answers are delivered; waitFor reads it between
         * idles.
         */
        final List<LocalDate> replies = new ArrayList<>();

        @Override
        public void onSuitAvoidLoaded(DateBean dateBean, LocalDate localDate) {
            replies.add(localDate);
            super.onSuitAvoidLoaded(dateBean, localDate);
        }
    }

    /**
     * Started once by serve and reused by later tests in this class; suit and the server-switching
     * test build URLs from it.
     */
    private static String server;

    /** ButterKnife's click debounce re-enables itself through the main looper: let it, before the next test. */
    @After
    public void releaseClickDebounce() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedDateMovesHeaderAndGridAndNoteGetsTheDay() throws Exception {
        Probe calendar = start();
        // The header uses the unpadded yyyy-M-d pattern, so 1 February shows as 2024-2-1.
        assertEquals(LocalDate.now().toString("yyyy-M-d"), calendar.mTVCurDate.getText().toString());

        pick(calendar, 2024, 2, 10);
        assertHeader(calendar, "2024-2-10", "初一", "正月 星期六 第6周 ", "甲辰年");

        // February 2024 starts on a Thursday: the grid's first cell is Sunday 28 January.
        View grid = calendar.mCalendar.getChildAt(0);
        float density = grid.getResources().getDisplayMetrics().density;
        // grid.getWidth() / 14 is the middle of the first of seven columns; the y offset is given
        // in dp and scaled by the display density.
        tap(grid, grid.getWidth() / 14f, (28 + 25) * density);
        assertHeader(calendar, "2024-1-28", "十八", "腊月 星期日 第4周 ", "癸卯年");

        calendar.getView().findViewById(R.id.fab_add_note).performClick();
        Intent next = shadowOf(calendar.getActivity()).getNextStartedActivity();
        assertEquals(NoteModifyActivity.class.getName(), next.getComponent().getClassName());
        // The note screen receives the day selected on the grid as a serialized NoteEntry under
        // arg_note_data.
        NoteEntry note = (NoteEntry) next.getExtras().getSerializable("arg_note_data");
        assertEquals(new LocalDate(2024, 1, 28), new LocalDate(note.getPlanTime()));
    }

    @Test
    public void headerAtThePickerRangeEndsAndInALeapMonth() throws Exception {
        Probe calendar = start();
        // Each pick goes through the picker dialog; the three dates cover both ends of the test's
        // range and a day in a leap lunar month.
        pick(calendar, 1900, 1, 1);
        assertHeader(calendar, "1900-1-1", "初一", "腊月 星期一 第1周 ", "己亥年");
        pick(calendar, 2099, 12, 30);
        assertHeader(calendar, "2099-12-30", "十九", "冬月 星期三 第53周 ", "己未年");
        pick(calendar, 2023, 3, 22);
        assertHeader(calendar, "2023-3-22", "初一", "闰二月 星期三 第12周 ", "癸卯年");
    }

    @Test
    public void almanacReplyForAnotherDayIsDropped() throws Exception {
        Probe calendar = start();
        String shown = suit("2024-2-10");
        String stale = suit("2024-2-11");
        // The two days' texts must differ, otherwise keeping the old text could not be told apart
        // from accepting the stale answer.
        assertNotEquals(shown, stale);

        calendar.mCalendar.jumpDate("2024-02-10");
        waitFor(() -> calendar.replies.contains(new LocalDate(2024, 2, 10)));
        assertEquals(shown, calendar.tvSuit.getText().toString());

        // Loads another day through the presenter without moving the calendar; the answer arrives,
        // as Probe records it, but the shown text must stay the 10th's.
        calendar.getPresenter().loadDate(new LocalDate(2024, 2, 11));
        waitFor(() -> calendar.replies.contains(new LocalDate(2024, 2, 11)));
        assertEquals(shown, calendar.tvSuit.getText().toString());
    }

    @Test
    public void weatherCardShowsTheSavedCity() throws Exception {
        serve();
        // Saved before start, so the weather card asks for this city from its first load.
        AppConfig.getInstance().saveLocation("深圳市", "广东省");
        Probe calendar = start();
        waitFor(() -> calendar.flWeatherContainer.getVisibility() == View.VISIBLE);
        assertEquals("深圳市", calendar.tvCity.getText().toString());
        assertEquals("30", calendar.tvTemperature.getText().toString());
        assertEquals("空气32 优", calendar.tvAqi.getText().toString());
    }

    @Test
    public void aFeedPageThatFailedLoadsWhenAskedAgain() throws Exception {
        Probe calendar = start();
        // Points the requests at a path the stub does not serve, so this first loadAd(1) fails.
        System.setProperty("calendar.server", server + "nowhere/");
        calendar.getPresenter().loadAd(1);
        idleFor(500);
        System.setProperty("calendar.server", server);
        calendar.getPresenter().loadAd(1);
        // The retry after the failure reaches page 1, so a failed request does not block the next
        // one.
        waitFor(() -> calendar.getPresenter().getCurrentPage() == 1);
    }

    @Test
    public void answersArrivingAfterTheTabIsGoneAreDropped() throws Exception {
        AppConfig.getInstance().saveLocation("深圳市", "广东省");
        Probe calendar = start();
        // Removed right after its requests go out; the test only idles, and passes if handling the
        // late answers throws nothing.
        calendar.getActivity().getSupportFragmentManager().beginTransaction().remove(calendar).commitNow();
        idleFor(1000);
    }

    private static void serve() throws Exception {
        if (server == null) {
            server = stubserver.StubServer.startForApp();
        }
    }

    private static Probe start() throws Exception {
        serve();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Probe calendar = new Probe();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
        idle();
        return calendar;
    }

    /** Taps tv_cur_date, turns the picker's wheels to the date and taps 确定. */
    private static void pick(Probe calendar, int year, int month, int day) {
        // Visible NumberPickers are set in depth-first tree order to year, month and day, and
        // exactly three must be found; every text view reading 确定 is then clicked.
        calendar.mTVCurDate.performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        int[] values = {year, month, day};
        int wheel = 0;
        for (View v : views) {
            if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) {
                ((NumberPicker) v).setValue(values[wheel++]);
            }
        }
        assertEquals(3, wheel);
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        idle();
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void tap(View view, float x, float y) {
        // Down and up at the same point, 50 ms apart, are sent directly to the view, so the grid
        // sees a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void assertHeader(Probe calendar, String date, String lunarDay, String weekInfo, String era) {
        assertEquals(date, calendar.mTVCurDate.getText().toString());
        assertEquals(lunarDay, calendar.tvLunarDay.getText().toString());
        assertEquals(weekInfo, calendar.tvWeekInfo.getText().toString());
        assertEquals(era, calendar.tvEra.getText().toString());
    }

    /** The stub server's 宜 for the day, as the header shows it. */
    private static String suit(String date) throws Exception {
        try (InputStream in = new URL(server + "cal/getDayInfo?date=" + date).openStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The stub separates items with dots and the header shows spaces, so the dots are
            // replaced to compare the exact text.
            return JSON.parseObject(json).getJSONObject("data").getString("suit").replace(".", " ");
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Checked before each sleep, so a condition that never holds fails with "timed out"
            // after about 10 s instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
