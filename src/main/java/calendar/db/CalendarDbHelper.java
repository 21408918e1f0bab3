/*
 * Defines the schema of the calendar_database file at version 1: onCreate builds the db_note and
 * db_news tables that CalendarDao reads and writes, and onUpgrade discards both tables and
 * rebuilds them.
 */
package calendar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class CalendarDbHelper extends SQLiteOpenHelper {

    public CalendarDbHelper(@Nullable Context context) {
        super(context, "calendar_database", null, 1);
    }

    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS db_note("
                + "note_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "content VARCHAR, "
                + "plan_time LONG, "
                + "alarm_type INTEGER, "
                + "alarm_time LONG, "
                + "create_time LONG)");//笔记表

        db.execSQL("CREATE TABLE IF NOT EXISTS db_news("
                + "new_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "jsonstr VARCHAR, "
                + "unqiue_key INTEGER, "
                + "is_collected INTEGER, "
                + "create_time LONG)");//新闻缓存表
    }

    /**
     * Runs when the version passed to super rises above the stored one; every upgrade deletes all
     * notes and cached news rather than migrating them.
     */
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS db_note");
        db.execSQL("DROP TABLE IF EXISTS db_news");
        onCreate(db);
    }
}
