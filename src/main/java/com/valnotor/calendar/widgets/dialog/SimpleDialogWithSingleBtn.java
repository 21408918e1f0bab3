/*
 * A message dialog with one tappable line, built through a Builder whose build method creates the
 * dialog and then pushes each setting onto its views. The constructor stores widthPercent and
 * calls initView, which inflates the title, message and footer views, sizes the window and wires
 * the click handler, so every setter can touch the views straight away. The title view doubles as
 * the button: setConfirmText fills it, and tapping it calls the listener, then dismisses unless
 * dismissOnClick is false.
 */
package com.valnotor.calendar.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valnotor.calendar.R;

import com.valnotor.calendar.utils.ScreenUtils;

public class SimpleDialogWithSingleBtn extends Dialog {
    /**
     * Settings sit in public fields and are applied only inside build. Fields without a setter,
     * such as gravity, textColor or the margins, are changed by assigning them directly.
     */
    public static class Builder {
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public int gravity=Gravity.CENTER;
        public Context context;
        public String message;
        public int messageMarginTop=0;
        public String title;
        public Spannable spannableMessage;
        public ClickListener listener;
        public boolean dismissOnClick=true;
        public int themeResId= R.style.AlertDialogStyle;
        public int textColor=0xff343434;
        /**
         * These are in dp and converted when applied. messageMarginHorizontal sets both the left
         * and right margins of the message, and titleMargin sets both sides of the title.
         */
        public int messageMarginHorizontal=26;
        public int titleMargin=32;
        public float widthPercent=0.75f;
        public String footer;
        public Builder(Context context) {
            this.context = context;
        }
        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnConfirmListener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setContent(String message) {
            this.message = message;
            return this;
        }
        /**
         * Sets the text of the title view, which is also the view that reacts to taps.
         */
        public Builder setConfirmText(String title){
            this.title=title;
            return this;
        }

        public Builder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public Builder setMessage(Spannable spannableMessage) {
            this.spannableMessage = spannableMessage;
            return this;
        }



        /**
         * setTextSize receives the dialog's own default of 17 sp, so the builder has no text size
         * of its own.
         */
        public SimpleDialogWithSingleBtn build() {
            SimpleDialogWithSingleBtn dialog = new SimpleDialogWithSingleBtn(context,themeResId,widthPercent);
            dialog.setListener(listener);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setTextColor(textColor);
            dialog.setTextSize(dialog.textSize);
            dialog.messageView.setGravity(gravity);
            dialog.setDismissOnClick(dismissOnClick);
            dialog.setMessageMargins(messageMarginHorizontal, messageMarginTop);
            dialog.setTitleMargin(titleMargin);
            applyTitle(dialog,title);
            applyFooter(dialog,footer);
            // A non-null Spannable replaces the plain message entirely, so when both are set only
            // the Spannable is shown.
            if(spannableMessage!=null){
                applyMessage(dialog,spannableMessage);
            }else{
                applyMessage(dialog,message);
            }

            return dialog;
        }
    }
    public interface ClickListener {
        void onClick();
    }
    public enum DialogSize{
        Normal,
        Large,
    }
    public int textSize=17;
    public TextView titleView,messageView,footerView;
    public boolean dismissOnClick=true;
    public int textColor=Color.BLACK;
    public ClickListener listener;
    /**
     * initView reads this to size the window, so the constructor assigns it before calling
     * initView.
     */
    public float widthPercent;
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }
    /**
     * Only the message view takes this color; the title and footer keep the colors from the
     * layout.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        messageView.setTextColor(this.textColor);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
    }
    /**
     * The left value sets both side margins and top sets the top margin, each passed through
     * ScreenUtils.dp2px. The existing layout params object is changed in place.
     */
    public SimpleDialogWithSingleBtn setMessageMargins(int left, int top){
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) messageView.getLayoutParams();
        int leftMargin= ScreenUtils.dp2px(left);
        params.topMargin= ScreenUtils.dp2px(top);
        params.leftMargin=params.rightMargin=leftMargin;
        messageView.invalidate();
        return this;
    }
    public final void initView(){
        View root = View.inflate(getContext(),R.layout.view_dialog_message, null);
        titleView=root.findViewById(R.id.title_textview);
        messageView=root.findViewById(R.id.message_textview);
        footerView=root.findViewById(R.id.footer_textview);
        setContentView(root);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        // Adding 0.6 before the cast rounds up fractions of 0.4 or more. For example, a 1080 px
        // wide display at 0.75 gives 810.0 + 0.6 = 810.6, which truncates to 810.
        lp.width = (int) (d.getWidth() * widthPercent + 0.6); // 宽度
        dialogWindow.setAttributes(lp);// 设置宽高
        initClickListener();

    }


    public SimpleDialogWithSingleBtn(@NonNull Context context, int themeResId, float widthPercent) {
        this(context,themeResId,widthPercent,null);
    }
    public SimpleDialogWithSingleBtn(@NonNull Context context, int themeResId, float widthPercent, ClickListener listener) {
        super(context, themeResId);
        this.listener=listener;
        this.widthPercent=widthPercent;
        initView();

    }
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
    /**
     * The listener field is read at tap time, so setListener calls made after this still take
     * effect.
     */
    public SimpleDialogWithSingleBtn initClickListener(){
        titleView.setOnClickListener(v -> {
            if(listener!=null){
                listener.onClick();
            }
            if(dismissOnClick){
                dismiss();
            }
        });
        return this;
    }
    /**
     * These static helpers are used by Builder.build; each forwards to the matching instance
     * setter and returns the same dialog.
     */
    public static SimpleDialogWithSingleBtn applyMessage(SimpleDialogWithSingleBtn dialog,String message){
        dialog.setMessage(message);
        return dialog;
    }
    public final SimpleDialogWithSingleBtn setMessage(String message){
        messageView.setText(message);
        return this;
    }
    public static SimpleDialogWithSingleBtn applyFooter(SimpleDialogWithSingleBtn dialog,String hint){
        dialog.setFooter(hint);
        return dialog;
    }
    public final SimpleDialogWithSingleBtn setFooter(String footer) {
        // TextUtils.isEmpty treats null like an empty string, so a missing footer hides the view
        // with GONE and frees its space.
        if(!TextUtils.isEmpty(footer)){
            footerView.setVisibility(View.VISIBLE);
            footerView.setText(footer);
        }else{
            footerView.setVisibility(View.GONE);
        }
        return this;
    }
    public static SimpleDialogWithSingleBtn applyTitle(SimpleDialogWithSingleBtn dialog,String title){
        dialog.setTitle(title);
        return dialog;
    }
    /**
     * This writes to titleView rather than the window title. Because the parameter is a String,
     * String arguments resolve to this overload instead of Dialog.setTitle(CharSequence).
     */
    public final SimpleDialogWithSingleBtn setTitle(String title){
        titleView.setText(title);
        return this;
    }
    public static SimpleDialogWithSingleBtn applyMessage(SimpleDialogWithSingleBtn dialog,Spannable title){
        dialog.setMessage(title);
        return dialog;
    }
    public final SimpleDialogWithSingleBtn setMessage(Spannable title){
        // LinkMovementMethod lets clickable spans in the text respond to taps. The String overload
        // leaves the movement method as it was.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(title);
        return this;
    }
    public SimpleDialogWithSingleBtn setTitleMargin(int margin){
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) titleView.getLayoutParams();
        margin= ScreenUtils.dp2px(margin);
        params.leftMargin=params.rightMargin=margin;
        messageView.invalidate();
        return this;
    }
}
