/*
 * A vertical LinearLayout holding a zero-height header TextView above the content view.
 * onInterceptTouchEvent records downY and takes over the gesture once a downward drag passes touch
 * slop while isReadyForPullStart is true. From then on, onTouchEvent sizes the header to half the
 * drag. Releasing at full height sets refreshing and calls the listener, and the header stays open
 * until onRefreshComplete. The header text is rebuilt by setHeader from the label resource plus
 * the adLinkUrl and adImageUrl strings.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

/**
 * Pull-to-refresh container: a header above the view that createRefreshableView makes. Pulling
 * down while the view is at its start shows the header; releasing it past its full height starts
 * a refresh (the listener is called). onRefreshComplete, startLoading and stopLoading end it. The
 * header shows the text set by setAdImg (e.g. the last update time) under its label, and the text
 * set by setAdLink (e.g. how many videos came) in place of the label until reset.
 */
public abstract class RefreshableView extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public enum AnimationStyle {
        ROTATE
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface RefreshListener {
        void onRefresh(RefreshableView refreshableView);
    }

    public View refreshableView;
    public TextView headerView;
    public int headerHeight;
    public RefreshListener refreshListener;
    public boolean pullEnabled = true;
    public boolean disableScrollingWhileRefreshing = false;
    public boolean refreshing = false;
    public boolean pulling = false;
    public float downY;
    public int touchSlop;
    public String adImageUrl;
    public String adLinkUrl;

    public RefreshableView(Context context) {
        this(context, (AttributeSet) null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RefreshableView(Context context, Mode mode) {
        super(context);
        init(context, null);
        // The mode is applied after init, so DISABLED only turns off pulling; the header is still
        // created.
        pullEnabled = mode != Mode.DISABLED;
    }

    public RefreshableView(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    public final void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header's full height is 48dp, e.g. 96 pixels at density 2.0; this is the pull
        // distance needed to trigger a refresh.
        headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // Added first with height 0, so it sits above the content and stays hidden until a pull
        // resizes it.
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Called from the constructor, before subclass field initializers run, so an override must
        // not rely on its own fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    public View getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullEnabled = enabled;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Both startLoading and stopLoading call onRefreshComplete, so starting a load collapses the
     * header instead of showing it.
     */
    public void startLoading() {
        onRefreshComplete();
    }

    public void stopLoading() {
        onRefreshComplete();
    }

    /**
     * Drops the text set by setAdLink.
     */
    public void reset() {
        adLinkUrl = null;
        // Keeps the current header height and picks the label by whether a refresh is running.
        setHeader(headerView.getLayoutParams().height, refreshing ? R.string.video_refreshing
                : R.string.video_pull_to_refresh);
    }

    /**
     * Collapses the header to 0 and clears the pull, the refresh and the setAdLink text. The
     * setAdImg text stays and reappears on the next pull.
     */
    public void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        adLinkUrl = null;
        setHeader(0, R.string.video_pull_to_refresh);
    }

    public void setAdImg(String text) {
        this.adImageUrl = text;
    }

    public void setAdLink(String text) {
        this.adLinkUrl = text;
        // Updates the text at once at the current height, with the refreshing label as the
        // fallback when the text is empty.
        setHeader(headerView.getLayoutParams().height, R.string.video_refreshing);
    }

    public final void setHeader(int height, int textRes) {
        // Non-empty setAdLink text replaces the label, and non-empty setAdImg text is added on a
        // second line; e.g. link "A" and image "B" give "A\nB", while with neither set the label
        // shows alone.
        String text = adLinkUrl != null && adLinkUrl.length() > 0 ? adLinkUrl : getResources().getString(textRes);
        if (adImageUrl != null && adImageUrl.length() > 0) {
            text = text + "\n" + adImageUrl;
        }
        headerView.setText(text);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, this flag alone decides: true steals every touch from the content,
        // false lets all touches through, and no new pull can start.
        if (refreshing) {
            return disableScrollingWhileRefreshing;
        }
        if (!pullEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond touch slop while the content is at its start begins
                // a pull; upward or short moves leave pulling false.
                if (ev.getY() - downY > touchSlop && isReadyForPullStart()) {
                    pulling = true;
                }
                break;
        }
        // Returning true takes over the gesture, so the following events go to onTouchEvent
        // instead of the content.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a pull in progress, touches get LinearLayout's default handling.
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        // The header grows at half the finger distance and never below 0; e.g. a 200-pixel drag
        // gives 100, which passes a 96-pixel header.
        int distance = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeader(distance, distance >= headerHeight ? R.string.video_release_to_refresh
                        : R.string.video_pull_to_refresh);
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                // Releasing at or past full height pins the header at exactly headerHeight and
                // stays refreshing until onRefreshComplete; a shorter release collapses it.
                if (distance >= headerHeight) {
                    refreshing = true;
                    setHeader(headerHeight, R.string.video_refreshing);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            // A cancelled gesture collapses the header without refreshing.
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
        }
        return true;
    }
}
