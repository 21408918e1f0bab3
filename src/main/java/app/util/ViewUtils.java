/*
 * Finds a view by id in an activity and casts it to the caller's expected type, returning null
 * when the activity is null.
 */
package app.util;

import android.app.Activity;
import android.view.View;

public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int viewId) {
        if (activity == null) return null;
        return (T) activity.findViewById(viewId);
    }

}
