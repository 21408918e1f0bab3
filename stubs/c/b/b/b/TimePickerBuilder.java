// Stand-in for Android-PickerView's TimePickerBuilder (library not served; the app calls it in
// the shrunk package c.b.b.b, partly under shrunk member names, kept here beside the plain
// ones): collects the settings of a date/time wheel picker and builds its TimePickerView.
package c.b.b.b;

import android.content.Context;

import c.b.b.c.PickerOptions;
import c.b.b.d.CustomListener;
import c.b.b.d.OnTimeSelectListener;
import c.b.b.f.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final PickerOptions options = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    /** setType: which of year, month, day, hour, minute, second are shown. */
    public TimePickerBuilder a(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        return a(type);
    }

    /** setDate: the date the wheels open on. */
    public TimePickerBuilder a(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        return a(date);
    }

    /** setRangDate: first and last day that can be picked. */
    public TimePickerBuilder a(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /**
     * The library itself names this method setRangDate, as the note above a(Calendar, Calendar)
     * says; setRangeDate exists only in this class.
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        return a(startDate, endDate);
    }

    /** setTitleText */
    public TimePickerBuilder a(String title) {
        options.textContentTitle = title;
        return this;
    }

    /** setBgColor: background of the wheels. */
    public TimePickerBuilder a(int color) {
        options.bgColorWheel = color;
        return this;
    }

    /** setOutSideCancelable */
    public TimePickerBuilder a(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    /** setSubmitColor */
    public TimePickerBuilder b(int color) {
        options.textColorConfirm = color;
        return this;
    }

    /** setContentTextSize (sp) */
    public TimePickerBuilder c(int size) {
        options.textSizeContent = size;
        return this;
    }

    /** setTitleColor */
    public TimePickerBuilder d(int color) {
        options.textColorTitle = color;
        return this;
    }

    /** setOutSideColor */
    public TimePickerBuilder e(int color) {
        options.outSideColor = color;
        return this;
    }

    /** setTitleSize (sp) */
    public TimePickerBuilder f(int size) {
        options.textSizeTitle = size;
        return this;
    }

    /** setCancelColor */
    public TimePickerBuilder g(int color) {
        options.textColorCancel = color;
        return this;
    }

    /** setDividerColor */
    public TimePickerBuilder h(int color) {
        options.dividerColor = color;
        return this;
    }

    /** setTitleBgColor */
    public TimePickerBuilder i(int color) {
        options.bgColorTitle = color;
        return this;
    }

    /** setTextColorOut: the wheels' other rows. */
    public TimePickerBuilder j(int color) {
        options.textColorOut = color;
        return this;
    }

    /** setTextColorCenter: the wheels' picked row. */
    public TimePickerBuilder k(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** The labels after the six wheels. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** A custom top bar in place of cancel/title/submit; the wheels go below it. */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        options.layoutRes = res;
        options.customListener = customListener;
        return this;
    }

    /** build */
    public TimePickerView a() {
        return new TimePickerView(options);
    }

    public TimePickerView build() {
        return a();
    }
}
