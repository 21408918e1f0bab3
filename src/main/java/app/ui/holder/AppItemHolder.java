/*
 * Binds an app entry to a cell showing an icon and a name. The icon loads through the injected
 * ImageLoader with center crop and no animation.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;
import app.calendar.base.widget.recycler.BaseHolder;

import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.AppItemBean;

public class AppItemHolder extends BaseHolder {

    public ImageLoader imageLoader;

    public AppItemBean item;

    public ImageView iconView;

    public TextView titleView;

    public AppItemHolder(View view, ImageLoader imageLoader) {
        super(view);
        this.imageLoader = imageLoader;
        // Both views are looked up once here, so bind only updates their contents.
        iconView = view.findViewById(R.id.app_item_app_icon);
        titleView = view.findViewById(R.id.app_item_app_name);
    }

    @Override
    public void bind(int index, Object data, Object source) {
        // The data must be an AppItemBean, or the cast throws ClassCastException. The bean is kept
        // in item after binding.
        item = (AppItemBean) data;
        ImageRequest request = ImageRequest.from(item.getIcon());
        request.centerCrop();
        request.dontAnimate();
        imageLoader.load(request, iconView);
        titleView.setText(item.getAppName());
    }

    public static int getLayoutRes() {
        return R.layout.item_app_item;
    }
}
