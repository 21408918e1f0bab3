/*
 * Every factory method returns the same single loader, whatever context, view or fragment is
 * passed. load records the requested URL in the view's tag and answers from the LRU cache when it
 * can. Otherwise it downloads on one of three pool threads, caches the bitmap and posts it back to
 * the main thread. The tag check on the way back drops any result for a view that has since been
 * asked to show another URL, so a reused view never ends up with a stale image.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valnotor.calendar.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL into an ImageView: downloaded and decoded on a background thread, set on the
 * main thread if the view still waits for that URL. Decoded images are kept in a small memory
 * cache unless the request says setNoCache.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The cache is capped by total bitmap bytes, 8 MiB (8,388,608 bytes), not by entry count. Two
     * 1000x1000 ARGB_8888 bitmaps at 4,000,000 bytes each fit; a third evicts the least recently
     * used.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageLoader getInstance(Context context) {
        return INSTANCE;
    }

    public static ImageLoader with(Context context) {
        return INSTANCE;
    }

    public static ImageLoader with(View view) {
        return INSTANCE;
    }

    public static ImageLoader of(Fragment fragment) {
        return INSTANCE;
    }

    public static ImageLoader from(Fragment fragment) {
        return INSTANCE;
    }

    public void load(final ImageRequest request, final ImageView imageView) {
        // Only ever sets CENTER_CROP; a request without the flag leaves the view's existing scale
        // type alone.
        if (request.centerCrop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        final String url = request.url;
        // The tag is written before every return, including the empty-URL case, so a download
        // still running for an older URL no longer matches and is discarded.
        imageView.setTag(R.id.image_loader_url, url);
        if (url == null || url.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        // noCache skips both the lookup here and the store after download.
        Bitmap cached = request.noCache ? null : cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Two loads of the same uncached URL each start their own download.
        executor.execute(() -> {
            final Bitmap bitmap = download(url);
            if (bitmap != null && !request.noCache) {
                cache.put(url, bitmap);
            }
            mainHandler.post(() -> {
                // This runs on the main thread, where the ImageView may be touched. A null bitmap
                // leaves the view's current image unchanged.
                if (bitmap != null && url.equals(imageView.getTag(R.id.image_loader_url))) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    public void loadInto(ImageRequest request, ImageView imageView) {
        load(request, imageView);
    }

    public void display(ImageRequest request, ImageView imageView) {
        load(request, imageView);
    }

    static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 gives null. So does a connect or read that takes longer
            // than 10 seconds, and so do bytes that BitmapFactory cannot decode.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
