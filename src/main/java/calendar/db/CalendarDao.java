/*
 * Reads and writes the app's local SQLite data through CalendarDbHelper: notes are stored column
 * by column in db_note, while news items are stored as whole fastjson strings in db_news, keyed by
 * unqiue_key. A single shared instance is created by init and fetched by getInstance, so init must
 * run with a Context before any caller uses getInstance. Each method catches every Exception and
 * prints it, so failures show up only as empty lists, a null result or a write that is silently
 * skipped.
 */
package calendar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;

import com.alibaba.fastjson.JSON;
import com.valnotor.calendar.domain.bean.NewsItemBean;
import com.valnotor.calendar.domain.db.NoteEntry;

import java.util.ArrayList;
import java.util.List;

public class CalendarDao {

    /**
     * Stays null until init runs; calling init again replaces it with a new DAO and a new helper.
     */
    public static CalendarDao instance;

    public CalendarDbHelper dbHelper;

    public CalendarDao(Context context) {
        this.dbHelper = new CalendarDbHelper(context);
    }

    public static void init(Context context) {
        instance = new CalendarDao(context);
    }

    public static CalendarDao getInstance() {
        return instance;
    }

    /**
     * Parses every cached row back from its JSON text, newest create_time first; since saveNews
     * stamps create_time on every save, an item that is saved again moves to the front.
     */
    public List<NewsItemBean> getAllNews() {
        List<NewsItemBean> datas = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sql = "select * from db_news order by create_time desc ";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex("jsonstr"));
                NewsItemBean entry = JSON.parseObject(json, NewsItemBean.class);
                datas.add(entry);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Returns notes ordered by plan_time ascending, copying each column into a fresh NoteEntry,
     * with note_id mapped to its id.
     */
    public List<NoteEntry> getAllNotes() {
        List<NoteEntry> datas = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sql = "select * from db_note order by plan_time asc ";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                NoteEntry entry = new NoteEntry();
                entry.setContent(cursor.getString(cursor.getColumnIndex("content")));
                entry.setAlarmTime(cursor.getLong(cursor.getColumnIndex("alarm_time")));
                entry.setAlarmType(cursor.getInt(cursor.getColumnIndex("alarm_type")));
                entry.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                entry.setId(cursor.getInt(cursor.getColumnIndex("note_id")));
                entry.setPlanTime(cursor.getLong(cursor.getColumnIndex("plan_time")));
                datas.add(entry);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * An id of -1 marks a note that is not stored yet: it is inserted with create_time set to now,
     * and SQLite assigns note_id. Any other id updates the row with that note_id and keeps the
     * entry's own create_time. NOTE_UPDATED is posted after either write, but not if an exception
     * is thrown first.
     */
    public void saveNote(NoteEntry entry) {
        try {
            ContentValues value = new ContentValues();
            value.put("content", entry.getContent());
            value.put("alarm_time", entry.getAlarmTime());
            value.put("alarm_type", entry.getAlarmType());
            value.put("plan_time", entry.getPlanTime());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (entry.getId() == -1) {    //新建笔记
                value.put("create_time", System.currentTimeMillis());
                db.insert("db_note", null, value);
            } else {//更新笔记
                value.put("create_time", entry.getCreateTime());
                db.update("db_note", value, "note_id = ?", new String[] { entry.getId() + "" });
            }
            EventManager.getInstance().post(EventType.NOTE_UPDATED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces rather than duplicates: the delete on unqiue_key followed by the insert keeps one
     * row per key as long as all writes come through here, and it refreshes create_time to now.
     */
    public void saveNews(NewsItemBean entry) {
        try {
            ContentValues value = new ContentValues();
            value.put("unqiue_key",entry.getUniquekey());
            value.put("jsonstr", JSON.toJSONString(entry));
            value.put("is_collected", entry.getIsCollected());
            value.put("create_time", System.currentTimeMillis());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("db_news", "unqiue_key = ?", new String[] { entry.getUniquekey() });//清除之前的缓存
            db.insert("db_news", null, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like getAllNews but keeps only rows saved with is_collected set to 1, newest first.
     */
    public List<NewsItemBean> getCollectedNews() {
        List<NewsItemBean> datas = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sql = "select * from db_news where is_collected = ?  order by create_time desc ";
            Cursor cursor = db.rawQuery(sql, new String[] { "1" });
            while (cursor != null && cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex("jsonstr"));
                NewsItemBean entry = JSON.parseObject(json, NewsItemBean.class);
                datas.add(entry);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * LIMIT 1 means the loop runs at most once; returns null when no row has this key or when the
     * query or the parse fails.
     */
    public NewsItemBean getNewsByKey(String uniquekey) {
        NewsItemBean result = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sql = "select * from db_news where unqiue_key = ? LIMIT 1";
            Cursor cursor = db.rawQuery(sql, new String[] { uniquekey });
            while (cursor != null && cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex("jsonstr"));
                result = JSON.parseObject(json, NewsItemBean.class);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
