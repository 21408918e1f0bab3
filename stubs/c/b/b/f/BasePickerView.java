// Stand-in for Android-PickerView's BasePickerView (library not served, shrunk package c.b.b.f):
// a dialog at the bottom of the screen with a top bar (cancel, title, submit, or the caller's
// custom layout) above a row of wheels (platform NumberPickers).
package c.b.b.f;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import c.b.b.c.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout wheels;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            root.addView(createTopBar(context));
        }
        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1)));
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The picker is always shown in a Dialog here, while the library by default adds its view
        // to the activity's decor view and uses a dialog only when asked.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        if (options.outSideColor != -1) {
            // Only the alpha of outSideColor is used, as the window's dim amount, while the
            // library paints the area around the picker with the whole colour.
            window.setDimAmount(Color.alpha(options.outSideColor) / 255f);
        }
    }

    private View createTopBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = text(context, "取消", options.textColorCancel, options.textSizeSubmitCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = text(context, options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, "确定", options.textColorConfirm, options.textSizeSubmitCancel);
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private TextView text(Context context, String s, int color, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setPadding(dp(16), dp(12), dp(16), dp(12));
        return tv;
    }

    /** Adds a wheel with its label (none when empty) to the row. */
    protected NumberPicker addWheel(String label) {
        Context context = options.context;
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29 NumberPicker has no text colour or size setters, so textColorCenter and
        // textSizeContent change nothing there, unlike the library's wheels, which use them on
        // every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    options.textSizeContent, context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && label.length() > 0) {
            TextView tv = text(context, label, options.textColorOut, options.textSizeContent);
            tv.setPadding(dp(2), 0, dp(4), 0);
            wheel.setTag(tv);
            wheels.addView(tv);
        }
        return wheel;
    }

    /** Hides a wheel and its label. */
    protected void hideWheel(NumberPicker wheel) {
        wheel.setVisibility(View.GONE);
        if (wheel.getTag() instanceof View) {
            ((View) wheel.getTag()).setVisibility(View.GONE);
        }
    }

    /** Sets a wheel's range, keeping its value where it still fits. */
    protected static void setRange(NumberPicker wheel, int min, int max) {
        wheel.setDisplayedValues(null);
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setWrapSelectorWheel(false);
    }

    /** The submit button was tapped: hand the picked values to the caller's listener. */
    protected abstract void onSubmit(View v);

    private int dp(int v) {
        return (int) (v * options.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
