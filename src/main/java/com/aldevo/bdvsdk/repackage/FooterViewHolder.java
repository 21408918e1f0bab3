/*
 * Finds and keeps the views of a footer or advert page, and drives the look of its detail bar. The
 * constructor looks up every view once, exposes several of them a second time under the names the
 * page adapter binds, and then calls resetState. resetState puts the bar back to its resting color
 * and half opacity, which is the point where startColorAnimation begins. setReplayMode switches
 * between showing the replay area and showing the detail bar, so only one of the two is visible.
 */
package com.aldevo.bdvsdk.repackage;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.video.lib.ui.widget.LoadingMoreView;
import com.aldevo.libbdvsdk.R;

public class FooterViewHolder extends BaseViewHolder {

    public ImageView posterView;
    public TextView titleView;
    public ImageView adCornerView;
    public View advertMarkView;
    public LoadingMoreView loadingMoreView;
    public View detailLayout;
    public TextView readDetailButton;
    public TextView readDetailBarButton;
    public View replayArea;
    public TextView replayButton;
    // VideoPagerAdapter binds the advert page's views under these names.
    public TextView titleText;
    public ImageView coverImage;
    public View adLabel;
    public ImageView sourceIcon;
    public TextView detailText;
    public TextView detailButton;
    public View contentButton;
    public View downloadButton;

    public GradientDrawable detailBackground;
    public ValueAnimator animator;

    public FooterViewHolder(View view) {
        super(view);
        posterView = (ImageView) view.findViewById(R.id.img_poster);
        titleView = (TextView) view.findViewById(R.id.title);
        adCornerView = (ImageView) view.findViewById(R.id.ad_corner);
        advertMarkView = view.findViewById(R.id.advert_mark);
        // The loading indicator starts hidden; this line requires the layout to contain
        // loading_more_view, or setVisibility fails.
        loadingMoreView = (LoadingMoreView) view
                .findViewById(R.id.loading_more_view);
        loadingMoreView.setVisibility(View.GONE);
        
        detailLayout = view.findViewById(R.id.layout_detail);
        readDetailButton = (TextView) view.findViewById(R.id.btn_read_detail);
        readDetailBarButton = (TextView) view.findViewById(R.id.btn_read_detail_bar);
        replayButton = (TextView) view.findViewById(R.id.btn_click_replay);
        replayArea = view.findViewById(R.id.replay_area);
        // These fields are second names for the same view objects found above, not copies, so a
        // change made through either name affects the same widget.
        titleText = titleView;
        coverImage = posterView;
        adLabel = advertMarkView;
        sourceIcon = adCornerView;
        detailText = readDetailBarButton;
        detailButton = readDetailButton;
        contentButton = detailLayout;
        downloadButton = view.findViewById(R.id.btn_download);
        
        // The layout's detail background must be a GradientDrawable, because resetState and the
        // animation recolor it in place; any other drawable type makes this cast throw.
        detailBackground = (GradientDrawable) detailLayout.getBackground();
        
        // Runs last, once every field it touches has been assigned.
        resetState();
    }

    /**
     * Hides the detail bar, hides the replay area, and then shows the bar again with the start
     * color and alpha 0.5. This matches the first frame of startColorAnimation, so a reset holder
     * can be animated again without a jump.
     */
    public void resetState() {    	
    	hideDetail();
        if(replayArea != null) {
            replayArea.setVisibility(View.GONE);
        }   

        if(detailLayout != null) {
        	detailLayout.setVisibility(View.VISIBLE);
        	// Assumes detailBackground is non-null whenever detailLayout is, which holds when the
        	// constructor's cast succeeded on a real background.
        	detailBackground.setColor(Color.parseColor("#313131"));
        	detailLayout.setAlpha(0.5f);
        	readDetailBarButton.setAlpha(0.5f);
        }
    }
    
    /**
     * Final, so resetState and setReplayMode always reach this version even when a subclass
     * overrides other methods.
     */
    public final void hideDetail() {
        if(detailLayout != null) {
        	detailLayout.setVisibility(View.GONE);
        }   
    }
    
    /**
     * Shows either the replay area or the detail bar. Unlike the other methods, this one uses
     * replayArea without a null check, so the layout must contain replay_area.
     */
    public void setReplayMode (boolean enable) {
        if ( enable ) {            
            replayArea.setVisibility(View.VISIBLE);
            hideDetail();
        } else {           
            replayArea.setVisibility(View.GONE);
            if(detailLayout != null) {
                detailLayout.setVisibility(View.VISIBLE);
            }     
        }   
    }

    /**
     * Fades the detail bar from the start color to the end color over 300 ms, while raising the
     * alpha of the bar and its text from 0.5 to 1. Each call builds a new animator and stores it
     * in the animator field, replacing the reference to any earlier one.
     */
    public void startColorAnimation() {
    	if(detailLayout != null) {
    		final int startColor = Color.parseColor("#313131");
    		final int endColor = Color.parseColor("#0475ff");
    		final
    		ArgbEvaluator evaluator = new ArgbEvaluator();
    		animator = ValueAnimator.ofFloat(0, 1).setDuration(300);    		
    		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				public void onAnimationUpdate(ValueAnimator animation) {
					// The animated fraction runs from 0 to 1; ArgbEvaluator blends each ARGB
					// channel linearly between the two colors.
					Float value = (Float)animation.getAnimatedValue();
					int color = (Integer)evaluator.evaluate(value, startColor, endColor);
					getBackgroundDrawable(FooterViewHolder.this).setColor(color);
					// Maps the fraction to the range 0.5 to 1. For example, a value of 0.5 gives
					// 0.5 + 0.25 = 0.75.
					detailLayout.setAlpha(0.5f + value/2);
					readDetailBarButton.setAlpha(0.5f + value/2);
				}
			});
    		animator.start();    		
    	}
    }
    
    /**
     * Static accessor for a holder's detail background, which the update listener uses to reach
     * the drawable.
     */
    public static GradientDrawable getBackgroundDrawable(FooterViewHolder holder) {
    	return holder.detailBackground;
    }
    
}
