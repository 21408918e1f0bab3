/*
 * Plain data holder for one note: its text, a planned time, an alarm type and alarm time, and a
 * creation time, each with a getter and setter. Being Serializable, a whole entry can be put into
 * a Bundle or written to a stream.
 */
package com.valnotor.calendar.domain.db;

import java.io.Serializable;

public class NoteEntry implements Serializable {
    /**
     * Starts at -1 rather than 0, so an entry whose id was never set can be told apart from one
     * given id 0.
     */
    public int mId = -1;
    public String mContent;
    public long mPlanTime;
    public int mAlarmType;
    public long mAlarmTime;
    public long mCreateTime;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getPlanTime() {
        return mPlanTime;
    }

    public void setPlanTime(long planTime) {
        mPlanTime = planTime;
    }

    public int getAlarmType() {
        return mAlarmType;
    }

    public void setAlarmType(int alarmType) {
        mAlarmType = alarmType;
    }

    public long getAlarmTime() {
        return mAlarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        mAlarmTime = alarmTime;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }
}
