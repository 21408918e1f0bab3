/*
 * Tracks activities in the order they were added, holding each through a weak reference so the
 * list never keeps one from being garbage collected. getTopActivity scans the whole list and
 * returns the last entry that is still reachable and not finishing. removeActivity also prunes any
 * cleared entries it passes. The inBackground flag is only stored and returned, and callers set
 * it.
 */
package app.core;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {

    public List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public static ActivityStack INSTANCE = new ActivityStack();

    public boolean inBackground;

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * The last match in list order wins. With entries A, B, C where C is finishing, the result is
     * B. With no live entry, the result is null.
     */
    public Activity getTopActivity() {
        Activity topActivity = null;
        for (WeakReference<Activity> ref: activities) {
            Activity activity = ref != null ? ref.get() : null;
            if (activity != null && (!activity.isFinishing())) {
                topActivity = activity;
            }
        }
        return topActivity;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    /**
     * Entries stay in the list after finish; only removeActivity drops them.
     */
    public void finishAll() {
        for (WeakReference<Activity> ref: activities) {
            Activity activity = ref != null ? ref.get() : null;
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            // Null or cleared references are removed on every call, whichever activity is passed.
            if (ref == null || (ref.get() == null || ref.get() == activity)) {
                iterator.remove();
            }
        }
    }

}
