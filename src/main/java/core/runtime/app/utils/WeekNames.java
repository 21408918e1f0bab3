/*
 * Chinese weekday names in a Monday-first array.
 */
package core.runtime.app.utils;

/**
 * Day names indexed 0..6 from Monday (Joda's getDayOfWeek() - 1).
 */
public class WeekNames {

    public static final String[] NAMES = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /**
     * Refers to the same array as NAMES, so writing an element through either one changes both.
     */
    public static final String[] names = NAMES;
}
