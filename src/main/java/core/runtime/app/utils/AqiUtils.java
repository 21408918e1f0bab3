/*
 * Maps an AQI number to a level label and an ARGB colour for the label's background.
 */
package core.runtime.app.utils;

import com.valnotor.calendar.domain.bean.AQIBean;

/**
 * AQI 等级 (HJ 633-2012): 优 / 良 / 轻度污染 / 中度污染 / 重度污染 / 严重污染, with an ARGB colour per level
 * for the label's background (white text stays readable on each).
 */
public class AqiUtils {

    private static final int[] LIMITS = {50, 100, 150, 200, 300};
    private static final String[] LABELS = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    /**
     * LABELS and COLORS each have one entry more than LIMITS, for values above the last limit.
     */
    private static final int[] COLORS = {0xFF43A047, 0xFFD4A300, 0xFFFF7E00, 0xFFE53935, 0xFF99004C, 0xFF7E0023};

    public static AQIBean parse(int aqi) {
        int level = 0;
        // Each limit is an inclusive upper bound. 100 stays at level 1, 120 stops at level 2,
        // values above 300 reach level 5, and values of 0 or below stay at level 0.
        while (level < LIMITS.length && aqi > LIMITS[level]) {
            level++;
        }
        AQIBean bean = new AQIBean(aqi);
        bean.setAqiLevelLabel(LABELS[level]);
        bean.setAqiLevelColor(COLORS[level]);
        return bean;
    }
}
