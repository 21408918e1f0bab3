/*
 * Fills the player area with a dimmed backdrop, an optional cover image cropped to fill it, and a
 * centred error line. A tap anywhere on it goes to the ErrorListener, which PlayerView.bind sets
 * to the player's controller.
 */
package com.baidu.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevo.bdvsdk.repackage.ImageLoader;
import com.aldevo.bdvsdk.repackage.ImageLoadListener;
import com.aldevo.libbdvsdk.R;

/**
 * Shown over the player when a video cannot play; a tap retries.
 */
public class PlayerErrorView extends FrameLayout {

    /**
     * Receives the retry tap; it has a single method, so the view needs no other listener.
     */
    public interface ErrorListener {
        void onRetryClick();
    }

    /**
     * Null until set; taps are dropped while it is null.
     */
    public ErrorListener errorListener;
    public final ImageView backgroundView;

    public PlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.background_black_80);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added before the text so the text is drawn on top of the image.
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        text.setTextColor(0xffffffff);
        text.setText(R.string.video_play_error);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorListener != null) {
                    errorListener.onRetryClick();
                }
            }
        });
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setPortImageBackground(String url) {
        // The loaded image sits under the error text, cropped to the view's size by the
        // CENTER_CROP scale type.
        ImageLoader.getInstance().display(url, backgroundView, null, new ImageLoadListener());
    }
}
