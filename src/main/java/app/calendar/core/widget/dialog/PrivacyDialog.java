/*
 * Builds the consent dialog from the values collected by its Builder. The link line's
 * ClickableSpans respond to taps through LinkMovementMethod. A single flag, refuseShown, carries
 * state between clicks of the refuse button, so that button gives two different outcomes while the
 * agree button always gives the same one.
 */
package app.calendar.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valnotor.calendar.R;

/**
 * 服务协议和隐私政策弹窗: 同意 -> onAgree; 第一次不同意时换成 refuseMessage 再问一次, 再次不同意 -> onRefuse
 */
public class PrivacyDialog extends Dialog {

    public interface Listener {
        void onAgree();

        void onRefuse();
    }

    public static class Builder {
        public Context context;
        public String message;
        public String refuseMessage;
        public Spannable linkText;
        public Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setRefuseMessage(String refuseMessage) {
            this.refuseMessage = refuseMessage;
            return this;
        }

        public Builder setLinkText(Spannable linkText) {
            this.linkText = linkText;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public PrivacyDialog create() {
            return new PrivacyDialog(context, this);
        }
    }

    public TextView messageView;
    /**
     * Set by the first refuse click that swaps in the refuse message. It is never reset, so each
     * dialog instance asks a second time at most once.
     */
    public boolean refuseShown;

    public PrivacyDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.AlertDialogStyle);
        // The layout has to be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.dialog_privacy);
        messageView = findViewById(R.id.tv_privacy_message);
        messageView.setText(builder.message);
        TextView linkView = findViewById(R.id.tv_privacy_link);
        // Without LinkMovementMethod, the spans in linkText would draw but would not react to
        // taps.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
        linkView.setText(builder.linkText);
        findViewById(R.id.tv_privacy_agree).setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onAgree();
            }
        });
        findViewById(R.id.tv_privacy_refuse).setOnClickListener(v -> {
            // With no refuseMessage set, the very first refuse click dismisses the dialog and
            // calls onRefuse.
            if (!refuseShown && builder.refuseMessage != null) {
                refuseShown = true;
                messageView.setText(builder.refuseMessage);
                return;
            }
            dismiss();
            if (builder.listener != null) {
                builder.listener.onRefuse();
            }
        });
    }
}
