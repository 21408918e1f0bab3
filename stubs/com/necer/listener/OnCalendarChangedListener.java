// Stand-in for NCalendar's com.necer.listener.OnCalendarChangedListener (library not served).
package com.necer.listener;

import com.necer.calendar.Miui10Calendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {

    /** year and month (1-12) of the month shown, localDate the selected day. */
    void onCalendarChange(Miui10Calendar calendar, int year, int month, LocalDate localDate,
                          DateChangeBehavior dateChangeBehavior);
}
