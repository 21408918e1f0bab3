/*
 * Assembles an AlertDialog subclass from the Builder's fields. These are the title, the message,
 * the positive and negative labels (defaulting to 确定 and 取消), the cancel behaviour and one
 * Listener wired to both buttons. Each setter returns the same Builder, and each alias setter
 * delegates to its primary, so both spellings write the same field. build finishes by painting the
 * window background with the dialog's backgroundId.
 */
package app.core.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Two-button confirm dialog. The Builder takes the three forms the callers use (title/message/
 * positive/negative, content/confirm/cancel text, listener/callback) and builds it with create()
 * or build().
 */
public class ConfirmDialog extends AlertDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /**
     * OnConfirmListener and Callback add nothing to Listener, so an implementation of either one
     * is accepted wherever a Listener is expected.
     */
    public interface OnConfirmListener extends Listener {
    }

    public interface Callback extends Listener {
    }

    /**
     * Holds a colour value, white by default, which build wraps in a ColorDrawable.
     */
    public int backgroundId = Color.WHITE;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /** The dialog's background colour. */
    public int getBackgroundId() {
        return backgroundId;
    }

    public static class Builder {

        public Context context;
        public String title;
        public String message;
        public String positiveText = "确定";
        public String negativeText = "取消";
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContent(String content) {
            return setMessage(content);
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setConfirmText(String text) {
            return setPositiveText(text);
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            return setNegativeText(text);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(Listener callback) {
            return setListener(callback);
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // The lambdas read the Builder's listener field at click time, so a setListener call
            // made after build still takes effect. AlertDialog dismisses itself after a button's
            // handler runs.
            dialog.setButton(BUTTON_POSITIVE, positiveText, (d, which) -> {
                if (listener != null) listener.onConfirm();
            });
            dialog.setButton(BUTTON_NEGATIVE, negativeText, (d, which) -> {
                // Only the negative button reaches onCancel; cancelling with back or an outside
                // touch closes the dialog without calling the listener.
                if (listener != null) listener.onCancel();
            });
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (dialog.getWindow() != null) {
                // backgroundId is read once here, right after construction, so it is always the
                // default white and later changes do not affect this window.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(dialog.backgroundId));
            }
            return dialog;
        }

        public ConfirmDialog create() {
            return build();
        }
    }
}
