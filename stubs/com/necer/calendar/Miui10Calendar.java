// Stand-in for NCalendar's com.necer.calendar.Miui10Calendar (library not served): a month grid
// (solar day with its lunar day below, Sunday first) above the views it wraps in the layout.
// Tapping a day selects it, a sideways swipe shows the next/previous month and selects its first
// day (today in today's month), jumpDate(String) picks one; every change of the selected day is told
// to the OnCalendarChangedListener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import c.k.g.f_2;

import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

/**
 * Only the month grid is shown here and it never folds into a week row, unlike NCalendar's
 * Miui10Calendar, which collapses to a week view as the wrapped content scrolls up.
 */
public class Miui10Calendar extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final LocalDate FIRST_MONTH = new LocalDate(1900, 1, 1);
    private static final LocalDate LAST_MONTH = new LocalDate(2099, 12, 1);

    private final MonthView monthView;
    private LocalDate selectedDate = LocalDate.now();
    private OnCalendarChangedListener listener;

    public Miui10Calendar(Context context) {
        this(context, null);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthView = new MonthView(context);
        addView(monthView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * This stub never reports the first selected day, unlike NCalendar, which also calls the
     * listener once at start with DateChangeBehavior.INITIALIZE.
     */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    /** Selects the day given as "yyyy-MM-dd" and shows its month. */
    public void jumpDate(String formatDate) {
        select(LocalDate.parse(formatDate), DateChangeBehavior.API);
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        selectedDate = date;
        monthView.requestLayout();
        monthView.invalidate();
        if (listener != null) {
            listener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date, behavior);
        }
    }

    private void page(int months) {
        LocalDate first = selectedDate.withDayOfMonth(1).plusMonths(months);
        if (first.isBefore(FIRST_MONTH) || first.isAfter(LAST_MONTH)) {
            return;
        }
        LocalDate today = LocalDate.now();
        boolean todayMonth = first.getYear() == today.getYear() && first.getMonthOfYear() == today.getMonthOfYear();
        select(todayMonth ? today : first, DateChangeBehavior.PAGE);
    }

    /** The grid of the selected day's month. */
    private class MonthView extends View {

        private final float density = getResources().getDisplayMetrics().density;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector detector;

        MonthView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    LocalDate date = dateAt(e.getX(), e.getY());
                    if (date != null) {
                        select(date, DateChangeBehavior.CLICK);
                    }
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    if (Math.abs(vx) > Math.abs(vy)) {
                        page(vx < 0 ? 1 : -1);
                        return true;
                    }
                    return false;
                }
            });
        }

        private float headerHeight() {
            return 28 * density;
        }

        private float rowHeight() {
            return 50 * density;
        }

        /** First cell of the grid: the Sunday on or before the 1st of the month. */
        private LocalDate firstCell() {
            LocalDate first = selectedDate.withDayOfMonth(1);
            return first.minusDays(first.getDayOfWeek() % 7);
        }

        private int rows() {
            LocalDate first = selectedDate.withDayOfMonth(1);
            int cells = first.getDayOfWeek() % 7 + first.dayOfMonth().getMaximumValue();
            return (cells + 6) / 7;
        }

        private LocalDate dateAt(float x, float y) {
            if (y < headerHeight() || getWidth() == 0) {
                return null;
            }
            int row = (int) ((y - headerHeight()) / rowHeight());
            int col = (int) (x / (getWidth() / 7f));
            if (row >= rows() || col > 6) {
                return null;
            }
            return firstCell().plusDays(row * 7 + col);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    (int) (headerHeight() + rows() * rowHeight()));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return detector.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            paint.setTextSize(13 * density);
            paint.setColor(Color.GRAY);
            for (int i = 0; i < 7; i++) {
                canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), headerHeight() * 0.7f, paint);
            }
            LocalDate today = LocalDate.now();
            LocalDate date = firstCell();
            for (int row = 0; row < rows(); row++) {
                for (int col = 0; col < 7; col++, date = date.plusDays(1)) {
                    float cx = cellWidth * (col + 0.5f);
                    float top = headerHeight() + row * rowHeight();
                    boolean selected = date.equals(selectedDate);
                    boolean inMonth = date.getMonthOfYear() == selectedDate.getMonthOfYear();
                    if (selected) {
                        paint.setColor(0xFFE8483D);
                        canvas.drawCircle(cx, top + rowHeight() / 2, Math.min(cellWidth, rowHeight()) * 0.45f, paint);
                    }
                    int color = selected ? Color.WHITE : date.equals(today) ? 0xFFE8483D
                            : inMonth ? 0xFF333333 : 0xFFBBBBBB;
                    paint.setColor(color);
                    paint.setTextSize(17 * density);
                    canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, top + rowHeight() * 0.48f, paint);
                    paint.setTextSize(10 * density);
                    paint.setColor(selected ? Color.WHITE : inMonth ? 0xFF999999 : 0xFFCCCCCC);
                    canvas.drawText(f_2.b(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()).lunarDayStr,
                            cx, top + rowHeight() * 0.8f, paint);
                }
            }
        }
    }
}
