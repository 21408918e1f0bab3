/*
 * Builds its children in init and wires them to a VideoPlayController in bind. From then on it is
 * driven from two sides: the controller calls the inner ViewController, and events are forwarded
 * to the hosting fragment through ControlCallback. init must run before any other method, because
 * every child field is null until then. setPlayerViewInterfae must come before bind if the error
 * view is to get its retry listener. controlsShown and fullScreen together decide which bars show,
 * and recommendItem with the recommendFinished timer tracks the one advert card that can be up.
 */
package com.baidu.video.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldevo.bdvsdk.repackage.AdvertItem;
import com.aldevo.bdvsdk.repackage.ImageLoader;
import com.aldevo.bdvsdk.repackage.ImageLoadListener;
import com.aldevo.bdvsdk.repackage.PlayerViewController;
import com.aldevo.bdvsdk.repackage.VideoItem;
import com.aldevo.bdvsdk.repackage.VideoPlayController;
import com.aldevo.libbdvsdk.R;
import com.baidu.video.ui.widget.MobileNetHintView;

/**
 * The player of the detail page: the video surface's container, a loading indicator, the top and
 * bottom bars (a tap on the video shows or hides them), the mobile network hint and the advert
 * cards shown on pause and at the end. Its ViewController takes the VideoPlayController's calls.
 */
public class PlayerView extends RelativeLayout {

    /**
     * What the hosting fragment answers and does for the player.
     */
    public interface ControlCallback {
        boolean isGestureEnabled();

        void updateProgress(int position, int duration);

        void onPlayStateChanged(boolean playing);

        boolean isSurfaceReady();

        void updateSecondaryProgress(int progress);

        void requestVertical(boolean vertical);

        boolean canPlay();

        void requestHorizontal(boolean horizontal);

        void onControllerShown(boolean shown);

        boolean isAvailable();

        void setProgressVisible(boolean visible);

        /**
         * bind and the error methods fetch the error view through this and skip it when null.
         */
        PlayerErrorView getErrorView();

        void onToggleOrientation();

        void onCompleted();

        boolean isLocked();

        void setPlayerVisibility(int visibility);
    }

    /**
     * Called every time setControlsShown runs, even when the value does not change.
     */
    public interface OnControllerVisibilityListener {
        void onControllerVisibilityChanged(boolean isShow);
    }

    public interface MiniTopBarListener {
    }

    /**
     * Recommend cards close by themselves after this many milliseconds.
     */
    public static final long RECOMMEND_TIME = 5000L;

    public RelativeLayout videoContainer;
    public ProgressBar loadingView;
    public TopBar topBar;
    public BottomBar bottomBar;
    public MobileNetHintView hintView;
    public RelativeLayout recommendView;
    public ImageView recommendImage;
    public TextView recommendTitle;
    public AdvertItem recommendItem;
    /**
     * Null until setPlayerViewInterfae; every use checks it, so the view also runs without a host.
     */
    public ControlCallback callback;
    /**
     * Set by bind; taps on the video and on the card reach no one before that.
     */
    public VideoPlayController controller;
    public OnControllerVisibilityListener visibilityListener;
    public MiniTopBarListener miniTopBarListener;
    public ViewController viewController;
    public int playerType;
    /**
     * Holds the last value given to updateLayout; it is read to decide the top bar's visibility
     * and the mobile hint's orientation.
     */
    public boolean fullScreen = false;
    /**
     * Starts true because the bottom bar is added visible; the top bar still starts hidden because
     * fullScreen starts false.
     */
    public boolean controlsShown = true;

    /**
     * Runs RECOMMEND_TIME after a card is shown with a timer and tells the controller the card's
     * time is up. The recommendItem check matters because hideRecommend clears it, so a run after
     * the card is gone does nothing.
     */
    public final Runnable recommendFinished = new Runnable() {
        @Override
        public void run() {
            if (recommendItem != null && controller != null) {
                controller.onRecommendFinished(recommendItem);
            }
        }
    };

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the children; runs once.
     */
    public void init(Context context) {
        // A second call returns here, so the children are never added twice.
        if (videoContainer != null) {
            return;
        }
        setBackgroundColor(0xff000000);
        videoContainer = new RelativeLayout(context);
        videoContainer.setId(R.id.video_container);
        addView(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap on the video first lets the controller react, then flips the bars; the
        // controller's returned boolean is not used.
        videoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.onScreenClick();
                }
                setControlsShown(!controlsShown);
            }
        });

        // Children are added back to front and later ones are drawn over earlier ones. The spinner
        // and bars sit over the video, the advert card over the bars, and the mobile hint over
        // everything.
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingParams);

        // Hidden at first; setControlsShown and updateLayout show it only in full screen.
        topBar = new TopBar(context);
        topBar.setVisibility(GONE);
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topParams.addRule(ALIGN_PARENT_TOP);
        addView(topBar, topParams);

        bottomBar = new BottomBar(context);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, bottomParams);

        recommendView = new RelativeLayout(context);
        recommendView.setVisibility(GONE);
        recommendImage = new ImageView(context);
        recommendImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        recommendView.addView(recommendImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recommendTitle = new TextView(context);
        recommendTitle.setTextColor(0xffffffff);
        recommendTitle.setBackgroundResource(R.color.background_black_80);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        recommendView.addView(recommendTitle, titleParams);
        // The card fills the player and is clickable, so while it is visible it takes taps away
        // from the video container.
        addView(recommendView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recommendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null && recommendItem != null) {
                    controller.onRecommendClick(recommendItem);
                }
            }
        });

        hintView = new MobileNetHintView(context);
        hintView.setHintBackground(null);
        hintView.setVisibility(GONE);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Created last, so every child it touches already exists.
        viewController = new ViewController();
    }

    public ViewController getViewController() {
        return viewController;
    }

    public void setPlayerViewInterfae(ControlCallback callback) {
        this.callback = callback;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setOnControllerVisibilityListener(OnControllerVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setMiniTopBarVisibilityChangeListener(MiniTopBarListener listener) {
        this.miniTopBarListener = listener;
    }

    /**
     * The controls of the bars and the error view go to the controller.
     */
    public void bind(Activity activity, VideoPlayController controller) {
        this.controller = controller;
        // Assigning the controller to all three listener fields requires VideoPlayController to
        // implement BottomBar.ControlListener, TopBar.TopBarListener and
        // PlayerErrorView.ErrorListener.
        bottomBar.listener = controller;
        topBar.listener = controller;
        // The error view comes from the host, so it is wired only if setPlayerViewInterfae ran
        // first and the host returns one.
        if (callback != null && callback.getErrorView() != null) {
            callback.getErrorView().setErrorListener(controller);
        }
    }

    /**
     * The top bar shows only in full screen.
     */
    public void updateLayout(boolean fullScreen, boolean portrait) {
        this.fullScreen = fullScreen;
        bottomBar.setFullScreen(fullScreen);
        // With the controls hidden, the top bar stays hidden even in full screen until the next
        // tap on the video shows both bars.
        topBar.setVisibility(fullScreen && controlsShown ? VISIBLE : GONE);
    }

    /**
     * Hiding the view hides the controls until the next tap on the video.
     */
    public void setViewVisible(boolean visible) {
        if (!visible) {
            setControlsShown(false);
        }
    }

    public void setTitle(String title) {
        topBar.titleView.setText(title);
    }

    public void setVideoName(String name) {
        topBar.titleView.setText(name);
    }

    public void reset() {
        // Zero position and duration empty the seek bar and show "0:00/0:00".
        bottomBar.setProgress(0, 0);
        loadingView.setVisibility(GONE);
        hideRecommend();
    }

    public void onPause() {
        // Cancels a pending card timer; onResume starts it again if the card is still up.
        removeCallbacks(recommendFinished);
    }

    public void onResume() {
        // The timer restarts at the full RECOMMEND_TIME, not at the time that was left before the
        // pause.
        if (recommendItem != null && recommendView.getVisibility() == VISIBLE) {
            postDelayed(recommendFinished, RECOMMEND_TIME);
        }
    }

    public void setControlsShown(boolean shown) {
        // Sets the state and both bars, then tells the host and the listener, even when shown is
        // unchanged.
        controlsShown = shown;
        bottomBar.setVisibility(shown ? VISIBLE : GONE);
        topBar.setVisibility(shown && fullScreen ? VISIBLE : GONE);
        if (callback != null) {
            callback.onControllerShown(shown);
        }
        if (visibilityListener != null) {
            visibilityListener.onControllerVisibilityChanged(shown);
        }
    }

    public void showRecommend(AdvertItem item, boolean finishAfterTime) {
        recommendItem = item;
        // item must not be null, because its title is read immediately.
        recommendTitle.setText(item.title);
        recommendView.setVisibility(VISIBLE);
        ImageLoader.getInstance().display(item.getImageUrl(), recommendImage, null, new ImageLoadListener());
        // Clears any earlier timer so at most one is pending; a card shown without a timer also
        // cancels the timer of the card it replaces.
        removeCallbacks(recommendFinished);
        if (finishAfterTime) {
            postDelayed(recommendFinished, RECOMMEND_TIME);
        }
    }

    public void hideRecommend() {
        // With the timer removed and the item cleared, neither a late timer nor a tap finds a card
        // to report.
        removeCallbacks(recommendFinished);
        recommendItem = null;
        recommendView.setVisibility(GONE);
    }

    /**
     * PlayerView's side of the controller.
     */
    public class ViewController extends PlayerViewController {

        @Override
        public RelativeLayout getPlayerHolder() {
            // The controller puts the video surface in this container, which fills the player and
            // lies under every other child.
            return videoContainer;
        }

        @Override
        public void setFragment(Fragment fragment) {
        }

        @Override
        public void onResume() {
            // Restarts the card timer, just as the outer onResume does.
            PlayerView.this.onResume();
        }

        @Override
        public void showLoading() {
            loadingView.setVisibility(VISIBLE);
        }

        @Override
        public void hideLoading() {
            loadingView.setVisibility(GONE);
        }

        @Override
        public void setPlayState(boolean playing) {
            // Starting playback always closes any advert card, timed or pause card; the host hears
            // the new state after the icon changes.
            bottomBar.setPlaying(playing);
            if (playing) {
                hideRecommend();
            }
            if (callback != null) {
                callback.onPlayStateChanged(playing);
            }
        }

        @Override
        public void showControls() {
            // Showing the controls also drops the spinner and sets the pause icon, so the bar
            // reads as playing.
            loadingView.setVisibility(GONE);
            bottomBar.setPlaying(true);
            setControlsShown(true);
        }

        @Override
        public void updateProgress(int position, int duration) {
            // The bar shows the time, and the host gets the same numbers and is told to show its
            // own progress.
            bottomBar.setProgress(position, duration);
            if (callback != null) {
                callback.updateProgress(position, duration);
                callback.setProgressVisible(true);
            }
        }

        @Override
        public void setSecondaryProgress(int progress) {
            // Buffered amount in the same units as the progress values, since it shares the seek
            // bar's maximum.
            bottomBar.seekBar.setSecondaryProgress(progress);
            if (callback != null) {
                callback.updateSecondaryProgress(progress);
            }
        }

        @Override
        public void seekTo(int position) {
            // Moves only the thumb; the time text waits for the next updateProgress, and no
            // onSeeking goes out because the change is not from the user.
            bottomBar.seekBar.setProgress(position);
        }

        @Override
        public void showError(int errorCode, VideoItem item) {
            // Hides the spinner and shows the host's error view; errorCode and item are not used
            // here.
            loadingView.setVisibility(GONE);
            if (callback != null && callback.getErrorView() != null) {
                callback.getErrorView().setVisibility(VISIBLE);
            }
        }

        @Override
        public void hideErrorView() {
            if (callback != null && callback.getErrorView() != null) {
                callback.getErrorView().setVisibility(GONE);
            }
        }

        @Override
        public void showMobileNetHint(MobileNetHintView.HintListener listener) {
            hintView.setOnHintListener(listener);
            // Landscape follows the last updateLayout value, not the device rotation.
            hintView.setIsLandscape(fullScreen);
            hintView.setVisibility(VISIBLE);
        }

        @Override
        public void hideMobileNetHint() {
            hintView.setVisibility(GONE);
        }

        @Override
        public void reset() {
            // Clears progress, spinner and card.
            PlayerView.this.reset();
        }

        @Override
        public void resetView() {
            // Puts the play icon back and tells the host that playback finished.
            bottomBar.setPlaying(false);
            if (callback != null) {
                callback.onCompleted();
            }
        }

        @Override
        public void switchFullScreen(boolean fullScreen) {
            // Without a host nothing happens; even with one, the bars change only when
            // updateLayout is later called.
            if (callback == null) {
                return;
            }
            if (fullScreen) {
                callback.requestHorizontal(true);
            } else {
                callback.requestVertical(true);
            }
        }

        @Override
        public void showRecommend(AdvertItem item) {
            // A timed card: recommendFinished fires after RECOMMEND_TIME.
            PlayerView.this.showRecommend(item, true);
        }

        @Override
        public void showPauseRecommend(AdvertItem item) {
            // A pause card stays until it is hidden or replaced.
            PlayerView.this.showRecommend(item, false);
        }

        @Override
        public void hideRecommend() {
            PlayerView.this.hideRecommend();
        }

        @Override
        public void setButtonStates(boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6,
                                    boolean b7, boolean b8, boolean b9, boolean fullScreen, boolean b11) {
            // Only the fullScreen argument is used; it marks the full-screen button as selected.
            bottomBar.fullScreenButton.setSelected(fullScreen);
        }

        @Override
        public void onReplay() {
            // Replay removes the card and shows the spinner until showControls or hideLoading
            // runs.
            PlayerView.this.hideRecommend();
            loadingView.setVisibility(VISIBLE);
        }
    }
}
