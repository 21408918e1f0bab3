/*
 * display puts the placeholder on the view, records in pending the URL that view now wants, and
 * queues a download on a three-thread pool. The worker waits while the loader is paused, then
 * downloads and decodes the bitmap. It posts the result to the main thread, where the bitmap is
 * applied only if pending still maps the view to the same URL. Otherwise the listener receives a
 * cancellation. pause and resume flip a flag under pauseLock, and resume wakes every waiting
 * worker.
 */
package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's image loader: shows the placeholder, downloads the image on a worker thread and sets
 * it on the view if the view still wants that URL. A failed load leaves the placeholder. While
 * paused (a fast fling) downloads wait until resume.
 */
public class ImageLoader {

    public static ImageLoader instance = new ImageLoader();

    /**
     * With three workers, at most three downloads run at once. Later requests wait in the pool's
     * queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a discarded view drop its entry. Every display call overwrites the view's
     * entry, which is how a reused view cancels its older load.
     */
    public final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    public final DisplayOptions displayOptions = new DisplayOptions(0);
    public final Object pauseLock = new Object();
    /**
     * Read and written only while holding pauseLock.
     */
    public boolean paused = false;

    public static ImageLoader getInstance() {
        return instance;
    }

    public DisplayOptions getDisplayOptions() {
        return displayOptions;
    }

    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            // notifyAll wakes every worker blocked in waitIfPaused, not just one.
            pauseLock.notifyAll();
        }
    }

    public void display(final String url, final ImageView imageView, DisplayOptions options,
                        final ImageLoadingListener listener) {
        if (options != null && options.placeholderRes != 0) {
            imageView.setImageResource(options.placeholderRes);
        }
        synchronized (pending) {
            // The URL is recorded before the download starts. A later display on the same view
            // replaces it, and the older result is then dropped when it arrives.
            pending.put(imageView, url);
        }
        listener.onLoadingStarted(url, imageView);
        // An empty URL fails at once on the calling thread. Its pending entry stays in place, so
        // any earlier download still running for this view is reported cancelled.
        if (TextUtils.isEmpty(url)) {
            listener.onLoadingFailed(url, imageView, new FailReason(null));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    // Blocks this worker until resume. During a pause, up to three workers wait
                    // here and further tasks stay queued.
                    waitIfPaused();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    InputStream in = connection.getInputStream();
                    try {
                        // decodeStream returns null for data it cannot decode. That reaches the
                        // failure branch with a null cause. An interrupted wait lands in the catch
                        // and fails with its exception.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // The finally releases the stream and the connection even when decoding
                        // throws.
                        in.close();
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception cause = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            // Example: display(A, v) then display(B, v). When A finishes, pending
                            // holds B for v, so A is reported cancelled and v keeps whatever B
                            // sets.
                            if (!url.equals(pending.get(imageView))) {
                                listener.onLoadingCancelled(url, imageView);
                                return;
                            }
                            // Removing the entry means any later completion for this view is
                            // reported cancelled, even one with the same URL.
                            pending.remove(imageView);
                        }
                        if (result != null) {
                            imageView.setImageBitmap(result);
                            listener.onLoadingComplete(url, imageView, result);
                        } else {
                            listener.onLoadingFailed(url, imageView, new FailReason(cause));
                        }
                    }
                });
            }
        });
    }

    public void waitIfPaused() throws InterruptedException {
        synchronized (pauseLock) {
            while (paused) {
                // The wait runs in a loop, so a spurious wakeup, or a pause set again before this
                // thread runs, sends the worker back to waiting.
                pauseLock.wait();
            }
        }
    }
}
