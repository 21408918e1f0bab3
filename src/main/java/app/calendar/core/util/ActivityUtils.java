/*
 * Builds an explicit intent for the target activity, copying a non-null bundle into its extras,
 * and starts it from a Context or a Fragment. Every overload and alias ends in one of the two
 * three-argument startActivity methods.
 */
package app.calendar.core.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Starts an activity, with the bundle (if any) as the intent's extras.
 */
public class ActivityUtils {

    public static Intent buildIntent(Context context, Class<?> cls, Bundle args) {
        Intent intent = new Intent(context, cls);
        if (args != null) {
            intent.putExtras(args);
        }
        return intent;
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle args) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an activity, and this
        // method does not add that flag.
        context.startActivity(buildIntent(context, cls, args));
    }

    public static void startActivityWithArgs(Context context, Class<?> cls, Bundle args) {
        startActivity(context, cls, args);
    }

    public static void start(Context context, Class<?> cls, Bundle args) {
        startActivity(context, cls, args);
    }

    public static void startActivity(Fragment fragment, Class<?> cls) {
        startActivity(fragment, cls, null);
    }

    public static void startActivity(Fragment fragment, Class<?> cls, Bundle args) {
        // The intent is built from the fragment's context, so the fragment must be attached when
        // this is called.
        fragment.startActivity(buildIntent(fragment.getContext(), cls, args));
    }
}
