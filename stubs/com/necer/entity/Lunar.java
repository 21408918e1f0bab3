// Stand-in for NCalendar's com.necer.entity.Lunar (library not served): the lunar date strings
// that c.k.g.f_2.b computes for a solar date.
package com.necer.entity;

public class Lunar {

    /** e.g. 初五 */
    public String lunarDayStr;
    /** e.g. 正月, 闰二月 */
    public String lunarMonthStr;
    /** 干支 of the lunar year, e.g. 甲辰 */
    public String chineseEra;
}
