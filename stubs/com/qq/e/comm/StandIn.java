// Stand-in for the Tencent ad SDK (com.qq.e), an outside ad service not served here: the shared
// part of the stand-in. Every answer comes on the main thread; the system property
// calendar.ads.nofill=true makes every load answer no-fill. The placeholder ad is a solid box
// with the word 广告 (and a corner text such as × or 跳过 that closes it). It never pays or counts.
package com.qq.e.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public final class StandIn {

    public static final String NO_FILL_PROPERTY = "calendar.ads.nofill";

    private static Handler handler;

    private StandIn() {
    }

    public static boolean noFill() {
        return Boolean.parseBoolean(System.getProperty(NO_FILL_PROPERTY, "false"));
    }

    public static AdError noFillError() {
        return new AdError(5004, "没有匹配的广告");
    }

    public static Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable r) {
        handler().post(r);
    }

    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The placeholder ad: a solid box with the word 广告 that reports a tap to onClick; when
     * corner is given, a text in the top right corner reports a tap to onCorner.
     */
    public static FrameLayout placeholder(Context context, String corner, View.OnClickListener onClick,
                                          View.OnClickListener onCorner) {
        FrameLayout root = new FrameLayout(context);
        TextView box = new TextView(context);
        box.setText("广告");
        box.setTextSize(22);
        box.setTextColor(Color.WHITE);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xFF3B6EA5);
        box.setOnClickListener(onClick);
        root.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (corner != null) {
            TextView close = new TextView(context);
            close.setText(corner);
            close.setTextSize(14);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x99000000);
            int pad = dp(context, 6);
            close.setPadding(pad * 2, pad, pad * 2, pad);
            close.setOnClickListener(onCorner);
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    /**
     * Shows the placeholder in a dialog over the activity (full screen, or 300 x 250 dp); a tap
     * reports to onClick, and 关闭 or back closes it and runs onClose once.
     */
    public static Dialog showDialog(Activity activity, boolean fullScreen, View.OnClickListener onClick,
                                    Runnable onClose) {
        final Dialog dialog = new Dialog(activity, fullScreen
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(placeholder(activity, "关闭", onClick, v -> dialog.dismiss()),
                fullScreen ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        : new ViewGroup.LayoutParams(dp(activity, 300), dp(activity, 250)));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
