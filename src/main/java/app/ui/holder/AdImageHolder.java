/*
 * Binds a recycler cell whose root view is an ImageView. An Integer item paints the cell in that
 * colour. Any other item is treated as an AdItemBean, and its image is loaded through the injected
 * ImageLoader with center crop and no animation.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;

import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;
import app.calendar.base.widget.recycler.BaseHolder;

import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.AdItemBean;

public class AdImageHolder extends BaseHolder {

    public AdItemBean adItem;

    public ImageView imageView;

    public ImageLoader imageLoader;

    public AdImageHolder(View view, ImageLoader imageLoader) {
        super(view);
        imageView = (ImageView) view;
        this.imageLoader = imageLoader;
    }

    @Override
    public void bind(int index, Object data, Object source) {
        if (data instanceof Integer) {
            // Clearing the drawable first keeps an image from a recycled ad from covering the
            // colour.
            imageView.setImageDrawable(null);
            imageView.setBackgroundColor((Integer)data);
        } else {
            // Any non-Integer data must be an AdItemBean, or the cast throws ClassCastException.
            adItem = (AdItemBean) data;
            ImageRequest request = ImageRequest.from(adItem.getImg());
            request.centerCrop();
            request.dontAnimate();
            imageLoader.load(request, imageView);
        }
    }

    public static int getLayoutRes() {
        return R.layout.item_ad_image;
    }
}
