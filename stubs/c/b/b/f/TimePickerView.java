// Stand-in for Android-PickerView's TimePickerView (library not served; shrunk package c.b.b.f,
// show() also under its shrunk name m()): year/month/day/hour/minute/second wheels within the
// builder's date range (days follow the month's length); submit tells the listener the date.
package c.b.b.f;

import android.view.View;
import android.widget.NumberPicker;

import c.b.b.c.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : date(1900, 0, 1);
        end = options.endDate != null ? options.endDate : date(2100, 11, 31);
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(start)) {
            date.setTimeInMillis(start.getTimeInMillis());
        } else if (date.after(end)) {
            date.setTimeInMillis(end.getTimeInMillis());
        }
        int[] max = {end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(options.labels[i]);
            setRange(wheels[i], i == 0 ? start.get(Calendar.YEAR) : i < 3 ? 1 : 0, max[i]);
            wheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            if (!options.type[i]) {
                hideWheel(wheels[i]);
            }
        }
        NumberPicker.OnValueChangeListener rangeUpdater = (picker, oldVal, newVal) -> updateDayRange();
        wheels[0].setOnValueChangedListener(rangeUpdater);
        wheels[1].setOnValueChangedListener(rangeUpdater);
        updateDayRange();
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return c;
    }

    /** Months of the first/last year and days of the first/last month stay within the range. */
    private void updateDayRange() {
        int year = wheels[0].getValue();
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH) + 1;
        int endMonth = end.get(Calendar.MONTH) + 1;
        setRange(wheels[1], year == startYear ? startMonth : 1, year == endYear ? endMonth : 12);
        int month = wheels[1].getValue();
        Calendar first = date(year, month - 1, 1);
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(wheels[2], year == startYear && month == startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                year == endYear && month == endMonth ? end.get(Calendar.DAY_OF_MONTH) : days);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(picked.getTime(), v);
        }
    }

    /** returnData: hands the picked date to the listener, as submit does (for custom top bars). */
    public void returnData() {
        onSubmit(null);
    }

    /** show */
    public void m() {
        show();
    }
}
