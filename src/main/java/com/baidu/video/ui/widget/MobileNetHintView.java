/*
 * Shows a prompt over the player with a back button and a confirm button, in a landscape and a
 * portrait variant. setupViews inflates the layout, wires all three clickable views to this view's
 * onClick, and applies the landscape and showBack flags. Each setter changes one flag and
 * reapplies only the visibility that flag controls. Clicks become HintListener calls and are
 * dropped while no listener is set.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

public class MobileNetHintView extends RelativeLayout implements View.OnClickListener {
    public ImageButton backButton;
    public boolean landscape = false;
    public View landPrompt;
    public TextView landConfirm;
    public HintListener hintListener;
    public View portPrompt;
    public TextView portConfirm;
    public boolean showBack = true;

    public MobileNetHintView(Context context) {
        super(context);
        setupViews(context);
    }

    /**
     * Assigns both flags before setupViews so the first visibility pass uses them; the other
     * constructors keep the defaults, portrait prompt and visible back button.
     */
    public MobileNetHintView(Context context, AttributeSet attrs, boolean landscape, boolean showBackButton) {
        super(context, attrs);
        this.landscape = landscape;
        this.showBack = showBackButton;
        setupViews(context);
    }

    public MobileNetHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public void setIsLandscape(boolean landscape) {
        this.landscape = landscape;
        updatePromptVisibility();
    }

    public void setIsShowback(boolean showback) {
        this.showBack = showback;
        updateBackVisibility();
    }

    public void setOnHintListener(HintListener hintListener) {
        this.hintListener = hintListener;
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two prompts is visible:
     * landscape shows the land prompt, otherwise the portrait one.
     */
    private void updatePromptVisibility() {
        int i;
        View landView = this.landPrompt;
        if (this.landscape) {
            i = 0;
        } else {
            i = 8;
        }
        landView.setVisibility(i);
        View portView = this.portPrompt;
        if (this.landscape) {
            i = 8;
        } else {
            i = 0;
        }
        portView.setVisibility(i);
    }

    /**
     * Shows the back button when showBack is true, otherwise removes it from layout with GONE.
     */
    private void updateBackVisibility() {
        ImageButton imageButton = this.backButton;
        int i = this.showBack ? 0 : 8;
        imageButton.setVisibility(i);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mobile_network_hint_view, this, true);
        this.backButton = (ImageButton) findViewById(R.id.btn_back);
        this.landPrompt = findViewById(R.id.prompt_land);
        this.portPrompt = findViewById(R.id.prompt_port);
        this.landConfirm = (TextView) findViewById(R.id.mobile_confirm_land);
        this.portConfirm = (TextView) findViewById(R.id.mobile_confirm_port);
        this.backButton.setOnClickListener(this);
        updateBackVisibility();
        updatePromptVisibility();
        this.landConfirm.setOnClickListener(this);
        this.portConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both confirm buttons map to the same onConfirmClick, so the listener cannot tell which
        // orientation was clicked.
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            if (this.hintListener != null) {
                this.hintListener.onBackClick();
            }
        } else if (viewId == R.id.mobile_confirm_land || viewId == R.id.mobile_confirm_port) {
            if (this.hintListener != null) {
                this.hintListener.onConfirmClick();
            }
        }
    }

    /**
     * The background drawable is set on every call. The color argument is only tested: a null or
     * empty value makes the view VISIBLE, and any other value leaves visibility unchanged.
     */
    public void setHintBackground(String color) {
        setBackgroundResource(R.drawable.net_hint_view_bg);
        if (color == null || color.equals("")) {
            setVisibility(VISIBLE);
        }
    }

    public interface HintListener {
        void onBackClick();

        void onConfirmClick();
    }
}
