/*
 * Loads a feed item's image from a URL into an ImageView through the shared ImageLoader, using the
 * context given at construction; a null or empty URL clears the view instead of starting a load.
 */
package app.ad;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;

/**
 * 资讯流条目的图片加载。
 */
public class CpuAdHelper {

    public Context context;

    public CpuAdHelper(Context context) {
        this.context = context;
    }

    public void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        ImageLoader.with(context).load(ImageRequest.of(url), imageView);
    }
}
