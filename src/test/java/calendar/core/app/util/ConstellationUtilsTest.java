/*
 * Checks ConstellationUtils on each sign's first day, including the sign running from 12.22 across
 * the new year to 1.19. Also checks that every entry in the picker list maps its own first date
 * back to its own name.
 */
package calendar.core.app.util;

import static org.junit.Assert.assertEquals;

import com.valnotor.calendar.domain.bean.ConBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ConstellationUtilsTest {

    @Test
    public void signChangesOnItsFirstDayAndAcrossNewYear() {
        assertEquals("摩羯座", name(1, 1));
        assertEquals("摩羯座", name(1, 19));
        assertEquals("水瓶座", name(1, 20));
        assertEquals("双鱼座", name(3, 20));
        assertEquals("白羊座", name(3, 21));
        assertEquals("天秤座", name(10, 23));
        assertEquals("天蝎座", name(10, 24));
        assertEquals("射手座", name(12, 21));
        assertEquals("摩羯座", name(12, 22));
        assertEquals("摩羯座", name(12, 31));
    }

    @Test
    public void pickerListsTwelveSignsEachMatchingItsOwnDates() {
        List<ConBean> signs = ConstellationUtils.getConstellations();
        assertEquals(12, signs.size());
        for (ConBean sign : signs) {
            // dec reads "名 (M.D-M.D)": the sign's first day must give the sign itself.
            String first = sign.getDec().substring(sign.getDec().indexOf('(') + 1, sign.getDec().indexOf('-'));
            // split takes a regular expression, so the dot is escaped. For example, "1.20" gives
            // month 1 and day 20.
            String[] md = first.split("\\.");
            assertEquals(sign.getName(), name(Integer.parseInt(md[0]), Integer.parseInt(md[1])));
        }
    }

    private static String name(int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1. The year is fixed at 2024 and the time at
        // 12:00, while seconds and milliseconds keep their current values.
        calendar.set(2024, month - 1, day, 12, 0);
        Date date = calendar.getTime();
        return ConstellationUtils.getConstellationName(date);
    }
}
