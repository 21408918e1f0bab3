/*
 * Static wrapper over one private SharedPreferences file. Every read or write throws a
 * NullPointerException until init has run.
 */
package app.calendar.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store; init(Context) is called by the Application.
 */
public class Prefs {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        // The application context is used, so the static field never keeps an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("calendar_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously, but a getString made right after it already sees
        // the new value in memory.
        prefs.edit().putString(key, value).apply();
    }
}
