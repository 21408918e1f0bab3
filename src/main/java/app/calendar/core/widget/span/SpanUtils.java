/*
 * Wraps a string in a SpannableString. It either adds one ClickableSpan per Point range, each
 * drawn in the given colour without an underline and reporting its own Point when tapped, or one
 * ForegroundColorSpan over the first match of a target. buildLinkText and style are aliases for
 * these two.
 */
package app.calendar.core.widget.span;

import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Coloured and clickable spans. A Point is a range: x = start, y = end (exclusive).
 */
public class SpanUtils {

    public interface OnSpanClickListener {
        void onClick(View view, Point point);
    }

    public static Spannable createSpannable(String text, List<Point> points, final OnSpanClickListener listener, final int color) {
        SpannableString spannable = new SpannableString(text);
        // Each range gets its own span that captures its Point, which tells the listener which
        // link was tapped. For "Read the Terms", Point(9, 14) covers "Terms". A range outside the
        // text's bounds makes setSpan throw an IndexOutOfBoundsException.
        for (final Point point : points) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget, point);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Replaces the default link look, which would use the theme's link colour and
                    // an underline.
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, point.x, point.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Spannable buildLinkText(String text, List<Point> points, OnSpanClickListener listener, int color) {
        return createSpannable(text, points, listener, color);
    }

    /** Colours the first occurrence of target in text. */
    public static Spannable highlight(String text, String target, int color) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(target);
        if (start >= 0) {
            // Example: for text "a-b-b" and target "b", indexOf gives 2, so only index 2 up to 3
            // is coloured and the second "b" stays plain.
            spannable.setSpan(new ForegroundColorSpan(color), start, start + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static CharSequence style(String text, String target, int color) {
        return highlight(text, target, color);
    }
}
