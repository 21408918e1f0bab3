/*
 * Reads and writes values in one private SharedPreferences file named by prefsName, either as
 * plain strings or as objects turned into JSON and back with Gson. Each call looks the file up
 * again through the given Context, so changing prefsName sends all later reads and writes to
 * another file.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PrefsHelper {
    public static String prefsName = "HeOpenApp";
    public static String getString(Context context, String key, String def) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, def);
    }
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded; that result goes
        // back to the caller.
        return editor.commit();
    }
    public static void saveObject(Context context, String key, Object object) { //将对象转换成json字符串然后保存
        SharedPreferences sp = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        // Stored as Gson JSON; the commit result is discarded here, unlike putString.
        sp.edit().putString(key,new Gson().toJson(object)).commit();
    }
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing key yields an empty string, and Gson returns null for empty input, so callers
        // get null rather than an exception.
        String json = sp.getString(key, "");
        return new Gson().fromJson(json,clazz);
    }
}
