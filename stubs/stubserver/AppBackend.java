// Stand-in for the app's own backend (CalLoader's paths), answered from stubs/data: ad switch,
// ad lists per position, version, app list, day info (宜/忌), weather, news per category and
// horoscopes by sign, type and date.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.Map;

public class AppBackend {

    static void register(Map<String, Endpoint> routes) {
        routes.put("ad/switch", r -> r.data("ad_switch.json"));
        routes.put("ad/list", r -> orEmpty(r.pick("ads.json", r.param("pos"))));
        routes.put("app/version", r -> r.data("version.json"));
        routes.put("app/list", r -> r.data("apps.json"));
        routes.put("cal/getDayInfo", AppBackend::dayInfo);
        routes.put("weather/simple", r -> orEmpty(r.pick("weather.json", r.param("city"))));
        // A category without data gets 404, which the news list reports as a failed load.
        routes.put("news/list", r -> {
            String list = r.pick("news.json", r.param("type"));
            return list == null ? null : "{\"data\":" + list + "}";
        });
        routes.put("constellation/info", AppBackend::horoscope);
    }

    static String orEmpty(String text) {
        return orElse(text, "");
    }

    static String orElse(String text, String other) {
        return text == null ? other : text;
    }

    /** 建除十二神 in order; the day's one picks its 宜/忌 from almanac.json. */
    static final String OFFICERS = "建除满平定执破危成收开闭";
    /** Day of each month's 节 (the almanac month starts there), January to December. */
    static final int[] TERM_DAYS = {6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7};
    static final String WEEKDAYS = "一二三四五六日";

    /** date=yyyy-M-d -> {"data":{date, weekday, suit, avoid}}; a bad date gets the empty answer. */
    static String dayInfo(StubRequest r) throws IOException {
        LocalDate date;
        try {
            date = LocalDate.parse(r.param("date"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeException e) {
            return "";
        }
        int month = date.getMonthValue();
        // Branches counted from 子 = 0; the month of 寅 starts at 立春 (early February).
        int monthBranch = (date.getDayOfMonth() >= TERM_DAYS[month - 1] ? month : month - 1) % 12;
        // Julian day number + 49 counts the 60-day cycle from 甲子 = 0.
        int dayBranch = (int) Math.floorMod(date.toEpochDay() + 2440588 + 49, 60L) % 12;
        int officer = Math.floorMod(dayBranch - monthBranch, 12);
        JSONObject data = JSON.parseObject(r.pick("almanac.json", OFFICERS.substring(officer, officer + 1)),
                Feature.OrderedField);
        data.put("date", r.param("date"));
        data.put("weekday", "星期" + WEEKDAYS.charAt(date.getDayOfWeek().getValue() - 1));
        JSONObject answer = new JSONObject(true);
        answer.put("data", data);
        return answer.toJSONString();
    }

    /**
     * month, day, consName, type (today, tomorrow, week, month, year) -> one of the type's entries
     * in horoscope.json, chosen by sign and period, with name and dates filled in; an unknown sign
     * or type or a bad date gets the empty answer.
     */
    static String horoscope(StubRequest r) throws IOException {
        JSONObject all = JSON.parseObject(r.data("horoscope.json"), Feature.OrderedField);
        String type = r.param("type");
        int sign = all.getJSONArray("signs").indexOf(r.param("consName"));
        JSONArray entries = all.getJSONObject("entries")
                .getJSONArray("today".equals(type) || "tomorrow".equals(type) ? "day" : type);
        if (sign < 0 || entries == null) return "";
        LocalDate date;
        try {
            date = LocalDate.of(LocalDate.now().getYear(), Integer.parseInt(r.param("month")),
                    Integer.parseInt(r.param("day")));
        } catch (DateTimeException | NumberFormatException e) {
            return "";
        }
        if ("tomorrow".equals(type)) date = date.plusDays(1);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
        int period;
        JSONObject entry;
        if ("week".equals(type)) {
            period = date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            entry = entries.getJSONObject(Math.floorMod(sign + period, entries.size()));
            LocalDate monday = date.minusDays(date.getDayOfWeek().getValue() - 1);
            entry.put("date", monday.format(day) + "-" + monday.plusDays(6).format(day));
            entry.put("weekth", period);
        } else if ("month".equals(type)) {
            period = date.getMonthValue();
            entry = entries.getJSONObject(Math.floorMod(sign + period, entries.size()));
            entry.put("date", date.format(DateTimeFormatter.ofPattern("yyyy年MM月")));
            entry.put("month", period);
        } else if ("year".equals(type)) {
            period = date.getYear();
            entry = entries.getJSONObject(Math.floorMod(sign + period, entries.size()));
            entry.put("date", date.getYear() + "年");
            entry.put("year", period);
        } else {
            period = date.getDayOfYear();
            entry = entries.getJSONObject(Math.floorMod(sign + period, entries.size()));
            entry.put("datetime", date.format(day));
            entry.put("date", Integer.parseInt(date.format(DateTimeFormatter.BASIC_ISO_DATE)));
            entry.put("QFriend", all.getJSONArray("signs").getString((sign + 1 + period % 11) % 12));
        }
        entry.put("name", r.param("consName"));
        return entry.toJSONString();
    }
}
