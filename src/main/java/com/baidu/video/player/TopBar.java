/*
 * A horizontal bar with a back button and a one-line title cut with an ellipsis at the end. The
 * back tap goes to the listener, which PlayerView.bind sets to the controller. PlayerView.setTitle
 * and setVideoName fill the title through titleView.
 */
package com.baidu.video.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

/**
 * The player's top bar in full screen: back and the video's title.
 */
public class TopBar extends LinearLayout {

    /**
     * Only onBackClick is called from this bar.
     */
    public interface TopBarListener {
        void onTopBarShown();

        void onTopBarHidden();

        void onShareClick();

        void onDownloadClick();

        void onBackClick();
    }

    /**
     * Null until set; the back tap is dropped while it is null.
     */
    public TopBarListener listener;
    public final TextView titleView;

    public TopBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.background_black_80);
        ImageButton backButton = new ImageButton(context);
        // A transparent background leaves just the icon on the bar's dark backdrop.
        backButton.setBackgroundColor(0);
        backButton.setImageResource(R.drawable.video_back);
        addView(backButton);
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
    }
}
