/*
 * A dialog that shows an ad container above a single button, set up through a builder. Its
 * constructor inflates the layout, wires the button and watches the ad container, so the views
 * exist as soon as the object does. Builder.create then copies the builder's settings onto the
 * dialog and sizes its window. A button tap calls the listener and then dismisses the dialog if
 * dismissOnClick is set; removing the last view from the ad container also dismisses it.
 */
package com.valnotor.calendar.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valnotor.calendar.R;

public class PureADDialog extends Dialog {
    /**
     * Settings sit in public fields and are applied only in create, so changing them afterwards
     * does not reach a dialog that is already built.
     */
    public static class Builder {
        public boolean cancelable;
        public Context context;
        public ClickListener listener;
        public boolean dismissOnClick=true;
        public int themeResId= R.style.AlertDialogStyle;
        public float widthPercent=0.75f;
        public boolean canceledOnTouchOutside;
        public boolean fullScreen;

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
        /**
         * Another name for setCanceledOnTouchOutside; both write the same field.
         */
        public Builder setTouchOutside(boolean touchOutside) {
            return setCanceledOnTouchOutside(touchOutside);
        }
        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }
        /**
         * Same as create; each call builds a new dialog.
         */
        public PureADDialog build() {
            return create();
        }


        /**
         * Settings are applied after the constructor has already inflated the layout. With
         * fullScreen false, a 1080 px wide screen and widthPercent 0.75, the window becomes 810 px
         * wide and wraps its content in height.
         */
        public PureADDialog create() {
            PureADDialog dialog = new PureADDialog(context,themeResId,widthPercent);
            dialog.setListener(listener);
            dialog.setCancelable(cancelable);
            dialog.setDismissOnClick(dismissOnClick);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Full screen fills the window; otherwise it is widthPercent of the screen wide.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                    : (int) (context.getResources().getDisplayMetrics().widthPixels * widthPercent);
            params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);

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

    /**
     * Tapping this view runs the handler set in initClickListener.
     */
    public TextView button;
    public boolean dismissOnClick=true;
    public ClickListener listener;
    /**
     * Callers add the ad view here through getAdContainer or getContainer, which both return this
     * same view.
     */
    public FrameLayout adContainer;
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public FrameLayout getContainer() {
        return adContainer;
    }

    /**
     * Both button and adContainer stay null until the layout is inflated here, and the constructor
     * calls this method before anything else can touch them.
     */
    public final void initView(){
        View root = View.inflate(getContext(),R.layout.view_dialog_ad, null);
        button=root.findViewById(R.id.button);
        adContainer=root.findViewById(R.id.ad_container);
        setContentView(root);
        initClickListener();
        // The dialog is there for its ad: when the ad is taken out (closed), the dialog goes too.
        adContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // The isShowing check stops dismiss from running for removals made while the
                // dialog is off screen. The child count check ignores removals that still leave
                // other views behind.
                if (adContainer.getChildCount() == 0 && isShowing()) {
                    dismiss();
                }
            }
        });

    }
    public PureADDialog(@NonNull Context context, int themeResId,float widthPercent) {
        this(context,themeResId,widthPercent,null);
    }
    public PureADDialog(@NonNull Context context, int themeResId, float widthPercent, ClickListener listener) {
        super(context, themeResId);
        this.listener=listener;
        initView();

    }
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
    public PureADDialog initClickListener(){
        // The listener runs first, while the dialog is still showing. With dismissOnClick false,
        // the dialog stays open after the tap.
        button.setOnClickListener(v -> {
            if(listener!=null){
                listener.onClick();
            }
            if(dismissOnClick){
                dismiss();
            }
        });
        return this;
    }
}
