package calendar.constellation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import app.config2.AppUrls;

import com.valnotor.calendar.domain.bean.ConstellationNotifyBean;
import com.valnotor.calendar.domain.bean.DayHoroscopeBean;
import com.valnotor.calendar.domain.bean.MonthHoroscopeBean;
import com.valnotor.calendar.domain.bean.WeekHoroscopeBean2;
import com.valnotor.calendar.domain.bean.YearHoroscopeBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HoroscopePresenterTest {

    private String base;
    private final List<Object> shown = new ArrayList<>();
    private HoroscopePresenter presenter;

    @Before
    public void setUp() throws Exception {
        base = StubServer.startForApp();
        presenter = new HoroscopePresenter();
        presenter.attachV(new BaseConstellationFragment() {
            @Override public ViewGroup getAdContainer() { return null; }
            @Override public void showHoroscope(Object bean) { shown.add(bean); }
            @Override public void onNotifyChanged() { }
            @Override public int getLayoutId() { return 0; }
        });
    }

    @After
    public void tearDown() {
        StubServer.stop(base);
        System.clearProperty(AppUrls.SERVER_PROPERTY);
    }

    @Test
    public void eachPageGetsItsOwnAnswerParsedIntoItsBean() throws Exception {
        ConstellationNotifyBean bean = new ConstellationNotifyBean("天蝎座", new Date());

        presenter.loadDailyHoroscope("tomorrow", bean);
        DayHoroscopeBean day = (DayHoroscopeBean) await();
        assertEquals("天蝎座", day.getName());
        assertTrue(day.getAll() > 0 && !day.getSummary().isEmpty());

        presenter.loadWeeklyHoroscope(bean);
        WeekHoroscopeBean2 week = (WeekHoroscopeBean2) await();
        assertFalse(week.getLove().isEmpty());
        assertFalse(week.getDate().isEmpty());

        presenter.loadMonthlyHoroscope(bean);
        MonthHoroscopeBean month = (MonthHoroscopeBean) await();
        assertFalse(month.getAll().isEmpty());

        presenter.loadYearlyHoroscope(bean);
        YearHoroscopeBean year = (YearHoroscopeBean) await();
        assertFalse(year.getMima().getInfo().isEmpty());
        assertFalse(year.getCareer().isEmpty());
    }

    @Test
    public void aSignWithoutDataShowsNothing() throws Exception {
        presenter.loadWeeklyHoroscope(new ConstellationNotifyBean("无此星座", new Date()));
        assertNull(await());
    }

    /** The next bean shown, null when nothing is shown within 3 s. */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 300 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shown.isEmpty() ? null : shown.remove(0);
    }
}
