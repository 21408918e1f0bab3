/*
 * Keeps four arrays indexed alike, where entry i of NAMES, RANGES, STARTS and ICONS describes the
 * same sign. getConstellations zips them into ConBean rows, and getConstellationName maps a date
 * to a name through STARTS. The arrays must stay the same length and order, since the loop runs
 * over NAMES.length.
 */
package calendar.core.app.util;

import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.ConBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The twelve signs in the order the sign picker lists them, and the sign of a date.
 */
public class ConstellationUtils {

    private static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final String[] RANGES = {"3.21-4.19", "4.20-5.20", "5.21-6.21", "6.22-7.22",
            "7.23-8.22", "8.23-9.22", "9.23-10.23", "10.24-11.22", "11.23-12.21", "12.22-1.19",
            "1.20-2.18", "2.19-3.20"};
    /** First day of each sign as month * 100 + day. */
    private static final int[] STARTS = {321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222, 120, 219};
    private static final int[] ICONS = {R.drawable.ic_con_baiyang, R.drawable.ic_con_jinniu,
            R.drawable.ic_con_shuangzi, R.drawable.ic_con_juxie, R.drawable.ic_con_shizi,
            R.drawable.ic_con_chunv, R.drawable.ic_con_tiancheng, R.drawable.ic_con_tianxie,
            R.drawable.ic_con_sheshou, R.drawable.ic_con_mojie, R.drawable.ic_con_shuiping,
            R.drawable.ic_con_shuangyu};

    public static List<ConBean> getConstellations() {
        List<ConBean> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            // The second text is the name followed by its range in parentheses.
            list.add(new ConBean(NAMES[i], NAMES[i] + " (" + RANGES[i] + ")", ICONS[i]));
        }
        return list;
    }

    public static String getConstellationName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Month and day are packed as month * 100 + day, e.g. March 21 becomes 321, so plain int
        // comparison orders days within a year.
        int monthDay = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        // The sign with the latest start not after the date; before 1.20 the year-crossing 摩羯座.
        String name = NAMES[9];
        int latest = 0;
        for (int i = 0; i < STARTS.length; i++) {
            // Keeps the largest start not after the date: for 219 both 120 and 219 qualify and
            // index 11 wins; for 1225 index 9 wins through 1222; for 110 nothing qualifies and the
            // default stays.
            if (STARTS[i] <= monthDay && STARTS[i] > latest) {
                latest = STARTS[i];
                name = NAMES[i];
            }
        }
        return name;
    }
}
