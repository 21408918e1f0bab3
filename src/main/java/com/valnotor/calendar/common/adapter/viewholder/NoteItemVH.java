/*
 * Recycler holder for a note. It shows the note's content, the planned time as HH:mm, a line made
 * of month, day and weekday name, and an alarm icon. Every value comes from the single NoteEntry
 * passed to bind, and each call rebinds all the views.
 */
package com.valnotor.calendar.common.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.runtime.app.utils.DateUtils;
import core.runtime.app.utils.WeekNames;
import app.calendar.base.widget.recycler.BaseHolder;

import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.db.NoteEntry;

import java.util.Date;

import org.joda.time.LocalDate;

public class NoteItemVH extends BaseHolder {

    @BindView(R.id.tv_content)
    public TextView mTVContent;
    @BindView(R.id.tv_time)
    public TextView mTVTime;
    @BindView(R.id.iv_alarm_icon)
    public ImageView mIVAlarmIcon;
    @BindView(R.id.tv_date_plan)
    public TextView mTVDatePlan;

    public NoteEntry noteEntry;

    public NoteItemVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static int getLayoutId() {
        return R.layout.item_note;
    }

    @Override
    public void bind(int i, Object item, Object obj) {
        noteEntry = (NoteEntry) item;
        mTVContent.setText(noteEntry.getContent());

        // planTime is read as milliseconds since the epoch. The date fields and the formatted time
        // both follow the device's default time zone.
        long planTime = noteEntry.getPlanTime();
        Date date = new Date(planTime);
        LocalDate localDate = LocalDate.fromDateFields(date);
        mTVTime.setText(DateUtils.format(date, "HH:mm"));

        int month = localDate.getMonthOfYear();
        int day = localDate.getDayOfMonth();
        // Joda numbers weekdays from 1 for Monday to 7 for Sunday, so subtracting 1 gives an index
        // from 0 to 6; for example, a Wednesday gives 3, which reads names[2]. WeekNames.names
        // must therefore hold 7 entries, starting with Monday.
        int weekDays = localDate.getDayOfWeek();
        String weekDesc = WeekNames.names[weekDays - 1];
        // For March 15 this gives "3月15 " followed by the weekday name.
        mTVDatePlan.setText(month + "月" + day + " " + weekDesc);

        // An alarmType of 0 hides the icon with GONE, which also frees its space; any other value
        // shows it.
        mIVAlarmIcon.setVisibility(noteEntry.getAlarmType() == 0? View.GONE : View.VISIBLE);
    }
}
