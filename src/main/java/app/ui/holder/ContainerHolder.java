/*
 * Hosts a view supplied by the bind source inside a FrameLayout cell. The source must implement
 * ViewProvider, and the data argument plays no part.
 */
package app.ui.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.calendar.base.widget.recycler.BaseHolder;

import com.valnotor.calendar.R;

public class ContainerHolder extends BaseHolder {

    public FrameLayout container;

    public ViewProvider provider;

    public ContainerHolder(View view) {
        super(view);
        this.container = (FrameLayout)view;
    }

    @Override
    public void bind(int index, Object data, Object source) {
        // A null source leaves whatever the container already shows.
        if (source != null) {
            provider = (ViewProvider) source;
            View adView = provider.getView();
            if (adView == null) {
                return;
            }
            // Binding the same view again skips the remove and add, so it is not detached and laid
            // out afresh each time.
            if (container.getChildCount() == 0 || adView != container.getChildAt(0)) {
                container.removeAllViews();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                // A view can have only one parent. If it is still attached elsewhere, such as a
                // cell it was bound to earlier, addView throws IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
                container.addView(adView, layoutParams);
            }
        }
    }

    public static int getLayoutRes() {
        return R.layout.item_container;
    }

    /**
     * When getView returns null, bind leaves the container unchanged.
     */
    public interface ViewProvider {
        View getView();
    }
}
