/*
 * Runs a vertically paged short-video screen in which a single player fragment is moved into
 * whichever page is selected. List items come from a VideoListLoader, with an optional video
 * passed in the launching intent placed at index 0, and ad items from a ListingLoader are inserted
 * at their release positions into videoList, the same list the pager adapter renders. A page
 * change hides the player and then posts handler messages that later attach the player container
 * to the new page and start playback, while the player's callbacks switch the loading and poster
 * views. Taps on the pager drive double-tap likes with a floating heart and open ad links, and
 * guide overlays appear once according to GuidePrefs flags. Nearly all timing goes through the one
 * handler, so removing a message cancels that pending step.
 */
package com.aldevo.bdvsdk.repackage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.baidu.video.lib.ui.web.SimpleBrowserActivity;
import com.aldevo.libbdvsdk.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;

public class PortraitVideoFragment extends Fragment implements Validatable {
    public static final String TAG = PortraitVideoFragment.class.getSimpleName();

    /**
     * Message codes handled by handleMessage; each is sent through handler, usually delayed, and
     * is removed before being re-sent so that only one of each kind is pending.
     */
    private static final int AUTO_START_PLAY = 200;
    private static final int DELAY_HIDE = 254;
    private static final int MSG_SHOW_LOADING = 251;
    private static final int MSG_PAGE_CHANGE = 252;
    private static final int MSG_PRELOAD = 253;
    private static final int MSG_ON_FEED_LOAD_SUCCEED = 301;
    private static final int MSG_ON_FEED_LOAD_FAIL = 302;
    private static final int MSG_HIDE_GUIDE_VIEW = 255;

    /**
     * Value written to GuidePrefs once the double-tap guide has run and compared with
     * refreshInterval, so the guide is scheduled again only while the stored value differs.
     */
    private static final long REFRESH_TIME = 24;
    private static final long REFRESH_TIME_MILLISECONDS = 1000;

    // Video item types
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FEED_IMAGE = 1;
    private static final int TYPE_FEED_VIDEO = 2;

    // Action types passed to the pager's action listener
    private static final int BACK_BTN_CLICKED = 0;
    private static final int BACK_BTN_CLICKED2 = 1;
    private static final int SHOW_COMMENT_BTN_CLICKED = 2;
    private static final int LIKE_BTN_CLICKED = 3;
    private static final int MORE_BUTTON_CLICKED = 4;
    private static final int DSP_SHOW_CLICKED = 10;
    private static final int REPLAY_CLICKED = 11;

    public static final String GUIDE_TAG_SINGLE_TAP = "guide_double_tap";
    public static final String GUIDE_TAG_SLIDE = "guide_slide";

    public Context appContext;
    public FragmentActivity hostActivity;
    public ViewGroup rootView;
    public VerticalViewPager viewPager = null;
    public VideoPagerAdapter pagerAdapter = null;
    public RelativeLayout commentContainer = null;
    public RelativeLayout playerContainer = null;
    public View loadingView = null;
    public View playerView = null;
    public PortraitPlayerFragment playerFragment;
    public ImageButton backButton = null;
    public ImageButton moreButton = null;
    public ImageView skatingHintImage = null;
    public LinearLayout skatingHintLayout = null;
    public RelativeLayout guideLayout = null;

    public String sFrom;
    public String sFromCache = "";

    public String videoFrom;
    public String shortVideoType;

    public long startTime;

    /**
     * Every delayed message and posted runnable in this class goes through this handler, including
     * the loader callbacks that onListLoaded and onFeedLoaded move onto it.
     */
    public final Handler handler = new SafeHandler(this).getHandler();
    public int preloadDelay = 0;

    /**
     * Shared with the pager adapter, which is built on this same instance in initAdapter, so
     * changes here show after notifyDataSetChanged; a copy-on-write list lets it be iterated while
     * other calls add or clear items.
     */
    public final List<VideoItem> videoList = new CopyOnWriteArrayList<VideoItem>();

    public int screenWidth;
    public int screenHeight;
    public int playerWidth = 0;
    public int playerHeight = 0;
    public int likeOffsetY = 0;

    /**
     * Index of the selected page; -1 until readIntentArgs sets it from the intent, or to 0 when an
     * external video is given.
     */
    public int currentPosition = -1;
    /**
     * Moved by one step per page change onto a non-ad item, whatever the jump size, and returned
     * as "currentPos" when the screen closes.
     */
    public int lastPosition = -1;
    public long createTime;
    public String currentFrom = "";

    public boolean inViewPager = false;
    public boolean playerVisible = false;

    public VideoListLoader listLoader = null;
    public boolean canLoadMore = false;
    public boolean hasMore = false;
    public String controllerTag = "";
    public GestureDetector gestureDetector = null;

    public boolean guideShowing = false;
    /**
     * Sliding window of the two most recent onDown times; the gap between them decides whether a
     * tap counts as the second half of a double tap.
     */
    public long[] tapTimestamps = new long[2];// 双击判断
    /**
     * Set by a single tap-up and cleared by a fling, so the heart animation in onDown only follows
     * a tap, not a swipe.
     */
    public boolean likeAllowed = false;

    /**
     * Holds the begin, end and total window sent to the ad loader and receives its results;
     * reportFeedState and loadNextFeedPage move the window.
     */
    public FeedDataSet feedRecord = new FeedDataSet("verticalScreenFeedSA");
    public FeedRequest feedRequest = new FeedRequest();
    public ListingLoader feedController;
    public List<VideoItem> pendingList = new ArrayList<VideoItem>();
    /**
     * Direction of the last page change, "up" or "down"; playVideoAtPosition clears it after a
     * normal item starts.
     */
    public String slideTag = "";
    public VideoItem initialVideo;// 外采视频，在第0页显示

    /**
     * True when the display's long side divided by its short side exceeds the threshold in
     * measureScreen; passed to the adapter and player to choose the full-screen layout.
     */
    public boolean mIsZeroBezel = false;
    /**
     * Delay in milliseconds before a guide overlay is removed after a touch or back press.
     */
    public int guideDelay = 300;
    public long refreshInterval = REFRESH_TIME;

    /**
     * Tilt in degrees for the floating heart: nextInt(60) yields 0 to 59, so the result ranges
     * from -30 to 29.
     */
    public static float randomTilt() {
        return (new Random().nextInt(60) - 30);
    }

    public PortraitVideoFragment() {
        new PauseOnScrollListener(ImageLoader.getInstance(), false, false);
    }

    /**
     * Dispatches the handler messages sent by this class; the two feed results also clear the ad
     * loader's running flag so reportFeedState and loadNextFeedPage can request again.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ON_FEED_LOAD_SUCCEED:
                appendFeedVideos();
                feedController.setRunning(false);
                break;
            case MSG_ON_FEED_LOAD_FAIL:
                handleObject(msg.obj);
                feedController.setRunning(false);
                break;
            // Sent 6000 ms after the double-tap guide appears, removing it 10 ms later.
            case MSG_HIDE_GUIDE_VIEW:
                hideGuideDelayed(10);
                break;
            // Attaches the player to the selected page and starts it, then resets the container's
            // top and bottom margins to zero.
            case AUTO_START_PLAY:
                handler.removeMessages(AUTO_START_PLAY);
                autoPlayVideo(currentPosition);
                setPlayerMargins(0, 0);
                break;
            case MSG_SHOW_LOADING: {

                // The loading view appears only if the player is not yet active once the 1800 ms
                // delay from onShowLoading has passed.
                if (null != loadingView && !playerFragment.isPlayerActive()) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                break;
            }

            // Turns off the highlight on the selected page's poster; onPlayerPrepared turns it
            // back on once video frames show.
            case MSG_PAGE_CHANGE: {
                if (pagerAdapter != null) {
                    pagerAdapter.setHighlight(currentPosition, false);
                }
                checkVideoAtPosition(currentPosition);
                break;
            }

            // For an ad page after index 0, starts the footer's color animation; a non-ad page
            // ends handling here. Page 0 is never handled.
            case MSG_PRELOAD: {
                if (currentPosition > 0) {
                    if (!videoList.get(currentPosition).isAd()) {
                        return;
                    }
                    BaseViewHolder viewHolder = pagerAdapter.getViewHolder(currentPosition);
                    if (viewHolder instanceof FooterViewHolder) {
                        ((FooterViewHolder) viewHolder).startColorAnimation();
                    }
                }
                break;
            }

            // If no guide overlay is visible, shows the skating hint animation; otherwise waits
            // again, so the hint never appears over a guide.
            case DELAY_HIDE:
                boolean showGuide = (guideLayout != null
                        && guideLayout.getVisibility() == android.view.View.VISIBLE);
                if (!showGuide) {
                    // 显示滑动引导
                    if (skatingHintImage != null) {
                        skatingHintLayout.setVisibility(View.VISIBLE);
                        playSkatingTip(skatingHintImage);
                    }
                } else {
                    scheduleAutoHide();
                }
                break;
        }
    }

    /**
     * Reports whether this fragment is still usable: it must be added to an activity and not
     * detached.
     */
    @Override
    public boolean isValid() {
        return isAdded() && !isDetached();
    }

    /**
     * Posts the double-tap guide 2000 ms later unless the stored guide time already equals
     * refreshInterval. The external and the regular list keep separate stored values, chosen by
     * whether initialVideo is set.
     */
    public final void scheduleRefresh() {
        if (initialVideo != null) {
            if (GuidePrefs.getExternalDoubleTapGuideTime(appContext) != refreshInterval) {
                handler.postDelayed(refreshRunnable, REFRESH_TIME_MILLISECONDS * 2);
            }
        } else {
            if (GuidePrefs.getDoubleTapGuideTime(appContext) != refreshInterval) {
                handler.postDelayed(refreshRunnable, REFRESH_TIME_MILLISECONDS * 2);
            }
        }
    }

    /**
     * Queues the skating hint only while GuidePrefs says it still needs showing, using the
     * external or regular flag as for the guide.
     */
    public final void scheduleAutoHide() {
        if (initialVideo != null) {
            if (GuidePrefs.needShowExternalSkatingTip(appContext)) {
                scheduleAutoHideNow();
            }
        } else {
            if (GuidePrefs.needShowSkatingTip(appContext)) {
                scheduleAutoHideNow();
            }
        }
    }

    /**
     * Delay is the player's getPosition value times 1000 ms, for example 3 gives 3000 ms; a value
     * of 0 or less sends nothing.
     */
    public final void scheduleAutoHideNow() {
        if (playerFragment != null) {
            int position = playerFragment.getPosition();
            if (position > 0) {
                if (handler != null) {
                    handler.removeMessages(DELAY_HIDE);
                    handler.sendEmptyMessageDelayed(DELAY_HIDE, position * 1000);
                }
            }
        }
    }

    /**
     * Called when the user moves to a later page: stops and hides the skating hint and records it
     * as shown, so the hint is not offered again.
     */
    public final void hidePlayerFromFeed() {
        if (GuidePrefs.needShowExternalSkatingTip(appContext)
                || GuidePrefs.needShowSkatingTip(appContext)) {
            if (skatingHintLayout != null) {
                AnimationDrawable drawable = (AnimationDrawable) skatingHintImage.getDrawable();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                skatingHintLayout.setVisibility(View.GONE);
            }
            if (initialVideo != null) {
                GuidePrefs.setExternalSkatingTipShown(appContext);
            } else {
                GuidePrefs.setSkatingTipShown(appContext);
            }
        }
    }

    public final boolean isPlayerAdded() {
        return playerFragment != null && playerFragment.isAdded();
    }

    /**
     * Stores the screen size in portrait order, with width the shorter side, then checks the real
     * display size, which on API 17 and up includes system bars, to set mIsZeroBezel.
     */
    @TargetApi(17)
    public final void measureScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Swaps landscape values so screenWidth is always the shorter side whatever the current
        // orientation.
        if (dm.widthPixels > dm.heightPixels) {
            screenWidth = dm.heightPixels;
            screenHeight = dm.widthPixels;
        } else {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        int absWidth = screenWidth;
        int absHeight = screenHeight;
        if (Build.VERSION.SDK_INT >= 17) {
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            absWidth = dm.widthPixels;
            absHeight = dm.heightPixels;
        }

        // Same portrait ordering for the real size, so the ratio is always at least 1.
        if (absWidth > absHeight) {
            int tmp = absHeight;
            absHeight = absWidth;
            absWidth = tmp;
        }
        double ratio = (double) absHeight / absWidth;

        final double ZERO_BEZEL_RATIO = 1.8777777777777775;

        // Example: 1080 by 2340 gives about 2.17, above the threshold, so true; 1080 by 1920 gives
        // about 1.78, so false.
        mIsZeroBezel = ratio > ZERO_BEZEL_RATIO;

        LogUtils.logInfo(TAG, "mIsZeroBezel=" + mIsZeroBezel);
    }

    /**
     * Re-applies the current layout params of the player container while it is shown.
     */
    public final void adjustPlayerLayout() {
        // Runs on every scroll step of the pager; setting the same params again makes the
        // container lay itself out again.
        if (null != playerContainer && null != playerView && null != playerFragment
                && playerContainer.isShown()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            playerContainer.setLayoutParams(params);
        }
    }

    /**
     * Player callbacks that switch the page between the poster image and live video and control
     * the loading indicator.
     */
    public PortraitPlayerFragment.PlaybackListener playbackListener = new PortraitPlayerFragment.PlaybackListener() {

        // First frames are ready: cancels the pending loading indicator, hides loading and poster
        // so the video shows through, and highlights the current page.
        @Override
        public void onPlayerPrepared() {
            LogUtils.logInfo(TAG, "onPlayerPrepared");
            playerVisible = true;
            scheduleAutoHide();
            if (handler != null) {
                handler.removeMessages(MSG_SHOW_LOADING);
            }
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            if (null != playerView) {
                // playerView is the poster image of the page; hiding it reveals the player
                // container beneath.
                playerView.setVisibility(View.GONE);
            }
            if (null != pagerAdapter) {
                pagerAdapter.setHighlight(currentPosition, true);
            }
        }

        // Before the first frame the indicator is delayed 1800 ms, so short loads show no spinner;
        // once playing it appears at once for buffering.
        @Override
        public void onShowLoading() {
            LogUtils.logInfo(TAG, "onShowLoading");
            if (playerVisible) {
                if (null != loadingView) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                if (handler != null) {
                    handler.removeMessages(MSG_SHOW_LOADING);
                    handler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 1800);
                }
            }
        }

        @Override
        public void onHideLoading() {
            LogUtils.logInfo(TAG, "onHideLoading");
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
        }

        // Shows the poster again and hides the loading indicator; onStop reuses this.
        @Override
        public void onShowImage() {
            LogUtils.logInfo(TAG, "onShowImage");
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            if (null != playerView) {
                playerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onStop() {
            // Stopping shows the poster again, the same as onShowImage.
            onShowImage();
        }

    };

    /**
     * Handles buttons inside pager pages and the header buttons from bindViews; position is the
     * page the action came from.
     */
    public VideoPagerAdapter.ActionListener pagerActionListener = new VideoPagerAdapter.ActionListener() {

        @Override
        public void onAction(int actionType, final int position) {
            LogUtils.logInfo(TAG, "onButtonClick type=" + actionType + ", pos=" + position);
            switch (actionType) {
                // Both back actions end in onBackPressed, which may only close a guide instead of
                // leaving.
                case BACK_BTN_CLICKED:
                case BACK_BTN_CLICKED2:
                    onBackPressed();
                    break;
                case SHOW_COMMENT_BTN_CLICKED: {
                    if (videoList.isEmpty()) {
                        return;
                    }
                    if (position >= videoList.size() || position < 0) {
                        return;
                    }
                    VideoItem videoItem = videoList.get(position);
                    onVideoItemChanged(videoItem);
                }
                break;
                // Toggles the like for the page: the icon is set from the adapter's shouldShowLike
                // before the flag flips, then the flag and count switch. Example: count 10 not
                // liked becomes liked with 11; a second click returns it to 10.
                case LIKE_BTN_CLICKED: {
                    if (videoList.isEmpty()) {
                        return;
                    }
                    if (position >= videoList.size() || position < 0) {
                        return;
                    }
                    VideoItem videoItem = videoList.get(position);
                    boolean isLiked = pagerAdapter.shouldShowLike(videoItem);
                    setLikeState(position, isLiked);
                    if (!videoItem.isLiked()) {
                        videoItem.setLiked(true);
                        videoItem.setLikeCount(videoItem.getLikeCount() + 1);
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        videoItem.setLiked(false);
                        videoItem.setLikeCount(videoItem.getLikeCount() - 1);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    StatHelper.onEvent("volcano_video_like_click", "volcano_video_like_click");
                    break;
                }

                // Leaves replay mode on the page footer and plays the current page again; the page
                // at position must have a FooterViewHolder, because the cast is unchecked.
                case REPLAY_CLICKED: {
                    FooterViewHolder viewHolder = (FooterViewHolder) pagerAdapter
                            .getViewHolder(position);
                    viewHolder.setReplayMode(false);
                    autoPlayVideo(currentPosition);
                    break;
                }

                // Opens the ad's landing page and reports the click; items without an advert item
                // are ignored.
                case DSP_SHOW_CLICKED: {
                    VideoItem videoItem = videoList.get(position);
                    AdvertItem advertItem = videoItem.getAdvertItem();
                    if (null == advertItem) {
                        return;
                    }
                    openAdClick(pagerAdapter.getItemView(position), advertItem.releasePos,
                            advertItem);
                    break;
                }
            }

        }
    };

    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Shows the selected page and queues MSG_PAGE_CHANGE at once and AUTO_START_PLAY after 100 ms,
     * so playback starts after the pager has laid out the page.
     */
    public final void setupPager() {
        if (pagerAdapter != null) {
            pagerAdapter.setLoadMoreState(true, hasMore);
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(currentPosition);
        if (handler != null) {
            handler.removeMessages(MSG_PAGE_CHANGE);
            handler.sendEmptyMessage(MSG_PAGE_CHANGE);
            handler.sendEmptyMessageDelayed(AUTO_START_PLAY, 100);
        }
        // Requests ads only for a regular list with no pending items; with an external video the
        // ad request waits for onListLoaded.
        if (initialVideo == null && pendingList.size() <= 0) {
            reportFeedState();
        }
    }

    /**
     * Read the parameters when start Activity
     */
    public final void readIntentArgs() {
        Intent intent = getActivity().getIntent();
        sFrom = intent.getStringExtra("sfrom");
        currentFrom = sFrom;
        // sFromCache keeps the first non-empty source seen, while currentFrom is replaced on each
        // call.
        if (TextUtils.isEmpty(sFromCache)) {
            sFromCache = currentFrom;
        }

        // Start page comes from the intent, default 0, but an external video always starts at 0,
        // where it is placed.
        currentPosition = intent.getIntExtra("shortVideoPageBegin", 0);
        controllerTag = intent.getStringExtra("controllerTag");

        initialVideo = intent.getParcelableExtra("videoInfo");
        if (initialVideo != null) {
            // start from 0
            currentPosition = 0;
        }
        canLoadMore = intent.getBooleanExtra("canLoadMore", false);
        // lastPosition starts equal to the starting page and is then moved by onPageSelected.
        lastPosition = currentPosition;
        shortVideoType = intent.getStringExtra("shortVideoType");
        if (!TextUtils.isEmpty(shortVideoType)) {
            currentFrom = shortVideoType;
        }
        videoFrom = intent.getStringExtra("videoFrom");

        startTime = System.currentTimeMillis();

        feedRecord.setCurrent(currentPosition);

        // With no cached items the first page is requested and the external video is placed at
        // index 0. Otherwise the cached items replace the list, which a view created again on this
        // fragment still holds.
        if (canLoadMore && null != getListLoader()) {

            // With no cached items the first page is requested and the external video is placed at
            // index 0. Otherwise the cached items replace the list, which a view created again on
            // this fragment still holds.
            if (getListLoader().getItems().isEmpty()) {
                feedRequest.setLoadType(LoadType.LOAD);
                feedRequest.setQuery("");
                getListLoader().loadFirstPage(feedRequest);

                // 如果外部传入，外采在第0页
                if (initialVideo != null) {
                    videoList.add(0, initialVideo);
                }
            } else {
                videoList.clear();
                videoList.addAll(getListLoader().getItems());
            }
            // Assumes more pages exist until a loader response sets hasMore.
            hasMore = true;
        }

        // setupPager runs before setShowLoadMore, so the first notify does not yet reflect
        // canLoadMore; the second notify below applies it.
        setupPager();

        if (null != pagerAdapter) {
            pagerAdapter.setShowLoadMore(canLoadMore);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the loader once, keyed by controllerTag, and registers listListener once; later
     * calls return the same instance. Missing tag or type values are read from the activity intent
     * first.
     */
    public final VideoListLoader getListLoader() {
        if (null == listLoader) {
            if (StringUtil.isNullOrEmpty(controllerTag)) {
                controllerTag = getActivity().getIntent().getStringExtra("controllerTag");
            }
            if (StringUtil.isNullOrEmpty(shortVideoType)) {
                shortVideoType = getActivity().getIntent().getStringExtra("shortVideoType");
            }

            listLoader = VideoListLoader.getInstance(controllerTag, appContext, handler, false);
            listLoader.addListener(listListener);
        }
        return listLoader;
    }

    /**
     * Must run before bindViews, which hands pagerAdapter to the pager, and needs measureScreen
     * first so the adapter gets the screen size and full-screen flag.
     */
    public final void initAdapter() {
        measureScreen();
        pagerAdapter = new VideoPagerAdapter(getActivity(), videoList);
        pagerAdapter.setActionListener(pagerActionListener);
        pagerAdapter.setScreenSize(screenWidth, screenHeight);
        pagerAdapter.setFullScreen(mIsZeroBezel);
        pagerAdapter.setImageShownListener(playerViewListener);
        feedController = new ListingLoader(appContext, handler);
    }

    /**
     * Inserts each ad result at its releasePos, but only if that index is within the list and
     * after the current page, so the visible page never shifts. Example: current 2, size 10:
     * releasePos 3 is inserted and, being the next page, is set as the adapter's current view;
     * releasePos 2 is skipped.
     */
    public final void appendFeedVideos() {
        if (feedRecord.getSize() > 0) {
            for (int i = 0; i < feedRecord.getSize(); i++) {
                VideoItem videoItem = new VideoItem();
                AdvertItem advertItem = feedRecord.getItem(i);
                int pos = advertItem.releasePos;
                videoItem.setAdvertItem(advertItem);
                videoItem.setAd(true);
                if (advertItem.isVideo()) {
                    videoItem.setType(TYPE_FEED_VIDEO);
                } else {
                    videoItem.setType(TYPE_FEED_IMAGE);
                }

                if (advertItem.releasePos <= videoList.size() && advertItem.releasePos >= 0
                        && pos > currentPosition) {
                    videoList.add(pos, videoItem);

                    if (pos == currentPosition + 1) {
                        pagerAdapter.setCurrentView(pos);
                    }
                }
            }
            if (null != pagerAdapter) {
                pagerAdapter.notifyDataSetChanged();
            }

            if (feedRecord != null) {
                // Moves the ad window end to the new list size so the next request covers only
                // items added later.
                feedRecord.setEnd(videoList.size());
            }
        }
    }

    public final void loadMore() {
        LogUtils.logInfo(TAG, "startLoadMore...");

        VideoListLoader loader = getListLoader();
        if (loader != null) {
            loader.loadMore();
        }
    }

    /**
     * Starts a fresh ad request covering the current page through the end of the list; skipped
     * while a request is running, in which case no new request is queued.
     */
    public final void reportFeedState() {
        if (!feedController.isRunning()) {
            feedRecord.clearItems();
            feedRecord.setBeg(currentPosition);
            feedRecord.setEnd(videoList.size());
            feedRecord.setTotal(videoList.size());
            feedController.load(feedRecord);
        }
    }

    /**
     * Requests ads for the items after the previous window end, while the end and total become the
     * current list size.
     */
    public void loadNextFeedPage() {
        if (!feedController.isRunning()) {
            feedRecord.setBeg(feedRecord.getEnd() + 1);
            feedRecord.setEnd(videoList.size());
            feedRecord.setTotal(videoList.size());
            feedController.refresh(feedRecord);
        }
    }

    /**
     * Drives playback on page changes: the old player is hidden at once and the new page is played
     * after a delay.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging cancels a pending double-tap guide and skating hint so they do not appear
            // over a scrolling page.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if (handler != null) {
                    handler.removeCallbacks(refreshRunnable);
                    handler.removeMessages(DELAY_HIDE);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            adjustPlayerLayout();
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.logInfo(TAG, "onPageSelected arg0=" + position);

            int previousPosition = currentPosition;
            // Reselecting the same page only runs the load-more check below.
            if (currentPosition == position) {
                // do nothing
            } else {
                // Moving to a later page marks the skating hint as no longer needed.
                if (position > currentPosition) {
                    slideTag = "up";
                    hidePlayerFromFeed();
                } else if (position < currentPosition) {
                    slideTag = "down";
                }
                //关闭背景动画
                if (currentPosition > 0 && videoList.get(previousPosition).isAd()) {
                    // Resets the footer animation of the page being left; the cast throws when
                    // that holder is not a footer, which the catch absorbs.
                    try {
                        FooterViewHolder viewHolder = (FooterViewHolder) pagerAdapter
                                .getViewHolder(currentPosition);
                        viewHolder.resetState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                currentPosition = position;
                if (handler != null) {
                    handler.removeMessages(AUTO_START_PLAY);
                }

                // Passing true mutes a playing player instead of stopping it.
                hideCurrentPlayerViewFragment(true);
                VideoItem curItem = videoList.get(currentPosition);
                // Ad pages show the ad and keep the player from resuming; normal pages may queue
                // the double-tap guide and move lastPosition by one. Example: 0 to 1 normal gives
                // 1; 1 to 2 ad leaves 1; 2 to 3 normal gives 2.
                if (curItem.isAd()) {
                    playerFragment.setSuppressResume(true);
                    AdvertItem advertItem = curItem.getAdvertItem();
                    reportAdShow(advertItem);
                } else {
                    scheduleRefresh();
                    lastPosition += (currentPosition > previousPosition ? 1 : -1);
                }

                if (handler != null) {
                    handler.removeMessages(MSG_PAGE_CHANGE);
                    handler.sendEmptyMessage(MSG_PAGE_CHANGE);

                    handler.removeMessages(AUTO_START_PLAY);
                    // Only video types autoplay, after 400 ms; image ads show no player.
                    if (curItem.getType() == TYPE_NORMAL
                            || curItem.getType() == TYPE_FEED_VIDEO) {
                        handler.sendEmptyMessageDelayed(AUTO_START_PLAY, 400);
                    }

                    if (curItem.isAd()) {
                        handler.removeMessages(MSG_PRELOAD);
                        // delay to preload DI, because we need to show footer
                        // view smoothly
                        handler.sendEmptyMessageDelayed(MSG_PRELOAD, preloadDelay);
                    }
                }

            }

            // Requests the next page once the last item is selected, provided the list has more
            // than one item and the loader said more exist.
            if (null != videoList && canLoadMore && hasMore && videoList.size() > 1
                    && currentPosition >= videoList.size() - 1) {
                loadMore();
            }
        }
    };

    /**
     * Loader callbacks, which the loader may invoke on any thread; both results are passed to
     * methods that post their work onto handler.
     */
    public VideoListLoader.LoadListener listListener = new VideoListLoader.LoadListener() {

        @Override
        public void onItems(List<VideoItem> items, boolean more, boolean isFeedOut) {
            LogUtils.logInfo(TAG, "notifyListChanged hasMore=" + more);
            hasMore = more;
            // isFeedOut selects the path that merges ad results into the list rather than the
            // plain list refresh.
            if (isFeedOut) {
                onFeedLoaded(true);
            } else {
                onListLoaded(true);
            }

        }

        @Override
        public void onError(HttpTaskCallback.ExceptionType exception, boolean isFeedOut) {
            if (isFeedOut) {
                onFeedLoaded(false);
            } else {
                onListLoaded(false);
            }
        }
    };

    /**
     * On success replaces videoList with the loader's items and requests ads; an empty result
     * leaves the current list. On failure only the load-more footer is updated.
     */
    public final void onListLoaded(final boolean succeed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (succeed) {
                    List<VideoItem> list = getListLoader().getItems();
                    if (list.isEmpty()) {
                        return;
                    }

                    videoList.clear();
                    // The external video is inserted into the loader's own list, which is the same
                    // list object read above, so addAll below picks it up at index 0.
                    if (null != initialVideo) {
                        getListLoader().getItems().add(0, initialVideo);
                    }
                    videoList.addAll(list);
                    if (null != pagerAdapter) {
                        pagerAdapter.setLoadMoreState(true, hasMore);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    reportFeedState();
                } else {
                    LogUtils.logInfo(TAG, "load list fail");
                    if (null != pagerAdapter) {
                        pagerAdapter.setLoadMoreState(true, hasMore);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }

        });
    }

    /**
     * Rebuilds videoList from the loader items, then inserts each ad whose releasePos is below the
     * current size, in result order; each insertion shifts the items after it by one.
     */
    public final void onFeedLoaded(final boolean succeed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (succeed) {

                    if (null == getListLoader()) {
                        return;
                    }
                    videoList.clear();

                    List<VideoItem> list = getListLoader().getItems();
                    videoList.addAll(list);
                    List<AdvertItem> res = feedRecord.getResultItems();
                    for (AdvertItem advertItem : res) {
                        if (advertItem.releasePos < videoList.size()) {
                            VideoItem videoItem = new VideoItem();
                            videoItem.setAdvertItem(advertItem);
                            videoItem.setAd(true);
                            if (advertItem.isVideo()) {
                                videoItem.setType(TYPE_FEED_VIDEO);
                            } else {
                                videoItem.setType(TYPE_FEED_IMAGE);
                            }
                            videoList.add(advertItem.releasePos, videoItem);
                        }
                    }
                    if (null != pagerAdapter) {
                        pagerAdapter.setLoadMoreState(true, hasMore);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    // After a merge, asks for ads covering the items added since the previous
                    // window.
                    loadNextFeedPage();
                } else {
                    // On failure the load-more footer gets false as its first state instead of
                    // true.
                    if (null != pagerAdapter) {
                        pagerAdapter.setLoadMoreState(false, hasMore);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }

        });

    }

    /**
     * ImageView is ready now
     */
    public VideoPagerAdapter.ImageShownListener playerViewListener = new VideoPagerAdapter.ImageShownListener() {
        // Remembers the poster view the adapter just showed and moves the player container into
        // the selected page.
        @Override
        public void onImageShown(View imageView) {
            playerView = imageView;
            LogUtils.logInfo(TAG, "onPlayerViewChanged()");
            // Uses the selected page's view, not the view passed in; the check below logs when the
            // page's poster is a different view.
            View parent = pagerAdapter.getItemView(currentPosition);
            if (null != parent) {
                attachPlayerContainer(parent);

                loadingView = parent.findViewById(R.id.loading_view);
                View child = parent.findViewById(R.id.img_poster);
                if (child != imageView) {
                    LogUtils.logError(TAG, "onPlayerViewChanged wrong, the view is chaos");
                }
            }
        }

    };

    /**
     * Records the double-tap guide as shown by storing REFRESH_TIME, so scheduleRefresh will not
     * post it again while refreshInterval keeps that value, then shows it and removes it after
     * 6000 ms.
     */
    public Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            if (initialVideo != null) {
                GuidePrefs.setExternalDoubleTapGuideTime(appContext, REFRESH_TIME);
            } else {
                GuidePrefs.setDoubleTapGuideTime(appContext, REFRESH_TIME);
            }

            showGuideView();
            if (handler != null) {
                handler.removeMessages(MSG_HIDE_GUIDE_VIEW);
                handler.sendEmptyMessageDelayed(MSG_HIDE_GUIDE_VIEW, 6000);
            }

        }
    };

    public VideoPlayController.OnCloseListener playerListener = new VideoPlayController.OnCloseListener() {
        @Override
        public void onClose() {
        }
    };

    /**
     * Passes focus changes on to the player only while it is attached to an activity.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isPlayerAdded()) {
            playerFragment.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Without a container no view is created and null is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logInfo(TAG, "onCreateView");
        if (null == container) {
            return null;
        }
        appContext = getActivity().getBaseContext();
        // rootView is kept across view recreation, so the adapter, views and player fragment are
        // set up only the first time; intent arguments are read on every call.
        if (null == rootView) {
            hostActivity = getActivity();
            rootView = (ViewGroup) inflater.inflate(R.layout.portrait_video_frame, null);
            gestureDetector = new GestureDetector(hostActivity, new VideoGestureListener());
            initAdapter();
            bindViews();
            checkInViewPager(container);
        }
        createTime = System.currentTimeMillis();

        readIntentArgs();
        // After 500 ms shows the slide guide once, marking it shown first; the activity check
        // skips this if the fragment has left its activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 显示引导UI
                if (getActivity() != null) {
                    if (initialVideo != null) {
                        if (GuidePrefs.needShowExternalSlideGuide(getActivity())) {
                            GuidePrefs.setExternalSlideGuideShown(getActivity());
                            showSlideGuide();
                        }
                    } else {
                        if (GuidePrefs.needShowSlideGuide(getActivity())) {
                            GuidePrefs.setSlideGuideShown(getActivity());
                            showSlideGuide();
                        }
                    }
                }
            }
        }, 500);
        return rootView;
    }

    /**
     * Stops playback and detaches the loader listener, since the loader may outlive this fragment.
     */
    @Override
    public void onDestroy() {

        hideCurrentPlayerViewFragment();
        if (null != getListLoader()) {
            getListLoader().removeListener(listListener);
        }
        gestureDetector = null;
        pendingList = null;
        initialVideo = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that the next onShowLoading delays the indicator again.
        playerVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page view for this screen with the loader's channel id on every resume.
        if (null != getListLoader()) {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("video_channel_id", String.valueOf(getListLoader()
                    .getChannelId())));
            AdClickUploadManager.getInstance(appContext).reportPage(params,
                    "?page_show=portraitvideodetail");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void handleObject(Object msgObj) {
    }

    /**
     * Hides the player container and shows the poster view again.
     */
    public void hideCurrentPlayerViewFragment() {
        hideCurrentPlayerViewFragment(false);
    }

    /**
     * @param suppressResume needed when called by onPageSelected.
     */
    public final void hideCurrentPlayerViewFragment(boolean suppressResume) {
        // Does nothing when the container is already gone. Otherwise clears the highlight, hides
        // loading, shows the poster and hides the container, then mutes or stops a playing player.
        LogUtils.logInfo(TAG, "hideCurrentPlayerViewFragment()");
        if (null != playerContainer && playerContainer.getVisibility() == View.GONE) {
            return;
        }

        if (null != pagerAdapter) {
            pagerAdapter.setHighlight(-1, false);
        }

        if (null != loadingView && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }

        if (null != playerView && playerView.getVisibility() != View.VISIBLE) {
            playerView.setVisibility(View.VISIBLE);
        }

        if (null != playerContainer && playerContainer.getVisibility() != View.GONE) {
            playerContainer.setVisibility(View.GONE);
        }

        // suppressResume is true from onPageSelected: the player is muted; other callers stop it
        // fully.
        if (playerFragment != null && playerFragment.isAdded() && playerFragment.isPlaying()) {
            if (suppressResume) {
                playerFragment.mutePlayer();
            } else {
                playerFragment.stopPlay(false);
            }
        }

    }

    public void onVideoItemChanged(VideoItem videoItem) {
    }

    /**
     * Hands the item to the player; null items or a missing player are ignored.
     */
    public final void setPlayerItem(VideoItem videoItem) {
        if (null != videoItem) {
            if (null != playerFragment) {
                playerFragment.onScheduled(videoItem);
            }
        }
    }

    /**
     * Set the parameters on the Fragment
     * 
     * @param videoItem
     * @param from
     */
    public final void playVideo(VideoItem videoItem, String from) {
        if (null == videoItem) {
            return;
        }
        // playerVisible stays false until onPlayerPrepared reports the first frame.
        playerVisible = false;
        // Resets the player's flags, then on tall displays sets the full-screen flag with the
        // image shape from the adapter's isTallImage test.
        if (null != playerFragment) {
            playerFragment.onSuspendChanged(true);
            playerFragment.onPlayerFlagsChanged(false, false);
            playerFragment.onStreamChanged(false);
            if (mIsZeroBezel) {
                boolean isTallImage = VideoPagerAdapter.isTallImage(videoItem.getImageWidth(),
                        videoItem.getImageHeight());
                playerFragment.onPlayerFlagsChanged(true, isTallImage);
            }
            StatHelper.onEvent("volcano_video_play", "volcano_video_play");
        }

        setPlayerItem(videoItem);

    }

    /**
     * Move the player fragment to the container
     * 
     * @param position
     */
    public final void autoPlayVideo(int position) {
        // Moves the player container into the page's view, records its loading view and plays the
        // item when a poster is found; a page without a view yet is skipped.
        LogUtils.logInfo(TAG, "autoPlayVideo position=" + position);
        if (null == pagerAdapter) {
            return;
        }
        // Should reset the original image
        pagerAdapter.setHighlight(currentPosition, false);

        View parent = pagerAdapter.getItemView(position);
        if (parent != null) {
            attachPlayerContainer(parent);

            loadingView = parent.findViewById(R.id.loading_view);

            View poster = parent.findViewById(R.id.img_poster);
            LogUtils.logInfo(TAG, "autoPlayVideo view=" + poster);
            if (poster != null) {
                playVideoAtPosition(poster, position);
            }
        }
    }

    /**
     * A view can have only one parent, so the container is removed from its old page before being
     * added to the new page's player_area with full size. Each step is caught separately, so a
     * container with no parent still gets added.
     */
    public final void attachPlayerContainer(View parent) {
        try {
            ((ViewGroup) playerContainer.getParent()).removeView(playerContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) parent.findViewById(R.id.player_area)).addView(playerContainer, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the index, then starts a normal item in the full-screen player or passes a feed video
     * ad to playFeedVideo; other types start nothing.
     */
    @SuppressLint("NewApi")
    public void playVideoAtPosition(View parent, final int position) {
        if (null == videoList) {
            return;
        }
        if ((position < 0) || (position >= videoList.size())) {
            LogUtils.logInfo(TAG, "playVideoAtPosition wrong position=" + position);
            return;
        }

        final VideoItem videoItem = videoList.get(position);
        if (null == videoItem) {
            return;
        }
        LogUtils.logInfo(TAG, "playVideoAtPosition position=" + position);
        // The player fragment must exist before the container is shown; the container's vertical
        // translation is reset so it sits on the page.
        ensurePlayerFragment();
        playerContainer.setTranslationY(0);
        if (videoItem.getType() == TYPE_NORMAL) {
            hideCurrentPlayerViewFragment();
            if (null != pagerAdapter) {
                pagerAdapter.setHighlight(currentPosition, false);
            }

            playerView = parent;
            playerContainer.setVisibility(View.VISIBLE);
            playerWidth = parent.getWidth();
            playerHeight = parent.getHeight();
            LogUtils.logInfo(TAG, "add playerViewFragment w=" + playerWidth + ", h="
                    + playerHeight);

            playerFragment.setActiveFragment(true);
            playerFragment.onSizeChanged(screenWidth, screenHeight);
            // The index is set again here because this method may be called for a page other than
            // currentPosition.
            currentPosition = position;

            if (!TextUtils.isEmpty(videoItem.getStatTag())) {
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("sq_block", sFrom));
                params.add(new BasicNameValuePair("sq_page", videoFrom));
                params.add(new BasicNameValuePair("sq", String.valueOf(startTime)));
                params.add(new BasicNameValuePair("sq_slide", slideTag));// 滑动索引
            }
            slideTag = "";
            playVideo(videoItem, currentFrom);
            // Tells the loader which item is playing.
            getListLoader().setOffset(position);
        } else if (videoItem.getType() == TYPE_FEED_VIDEO) {
            // Feed videos play at the page size rather than the screen size.
            playFeedVideo(parent, position, videoItem);
        }
    }

    public final void playFeedVideo(View parent, int position, VideoItem videoItem) {
        AdvertItem advertItem = videoItem.getAdvertItem();
        // The path is noneLocalPath when it is non-empty and videoPath otherwise.
        showPlayerAt(parent, TextUtils.isEmpty(advertItem.noneLocalPath) ? advertItem.videoPath
                : advertItem.noneLocalPath);
        currentPosition = position;
        playerVisible = false;
        bindVideoItem(videoItem, currentFrom);
    }

    /**
     * Shows the container over the given poster view and sizes the player to that view's current
     * width and height.
     */
    public final void showPlayerAt(View parent, String path) {
        playerView = parent;
        playerContainer.setVisibility(View.VISIBLE);
        playerWidth = parent.getWidth();
        playerHeight = parent.getHeight();
        LogUtils.logInfo(TAG, "add playerViewFragment w=" + playerWidth + ", h="
                + playerHeight);
        playerFragment.setActiveFragment(true);
        playerFragment.onSuspendChanged(false);
        playerFragment.onStreamChanged(false);
        playerFragment.onPlayerFlagsChanged(false, false);
        playerFragment.onSizeChanged(playerWidth, playerHeight);
    }

    public void bindVideoItem(VideoItem videoItem, String from) {
        if (null == videoItem) {
            return;
        }
        setPlayerItem(videoItem);
    }

    /**
     * Margins are applied only while the container and player exist and the container is on
     * screen.
     */
    public final void setPlayerMargins(int top, int bottom) {
        if (null != playerContainer && null != playerView && null != playerFragment
                && playerContainer.isShown()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            layoutParams.setMargins(0, top, 0, bottom);
            playerContainer.setLayoutParams(layoutParams);
        }
    }

    public final void checkVideoAtPosition(final int position) {
        if (null == videoList) {
            return;
        }
        if ((position < 0) || (position >= videoList.size())) {
            LogUtils.logInfo(TAG, "playVideoAtPosition wrong position=" + position);
            return;
        }

        VideoItem videoItem = videoList.get(position);
        if (videoItem != null && videoItem.isAd()) {
            // do nothing
        }
    }

    /**
     * Gesture handling fed from the pager's touch listener: double tap likes, a tap on an ad opens
     * it, and a second quick tap draws a floating heart.
     */
    public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

        private VideoGestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (currentPosition >= 0 && currentPosition < videoList.size()) {
                VideoItem videoItem = videoList.get(currentPosition);
                if (videoItem.isAd()) {
                    // do nothing
                    return super.onDoubleTap(e);
                }
                // A double tap only ever likes: an item the adapter already reports as liked is
                // left unchanged.
                if (pagerAdapter == null || pagerAdapter.isLiked(videoItem)) {
                    //do nothing
                } else {
                    boolean isLiked = pagerAdapter.shouldShowLike(videoItem);
                    setLikeState(currentPosition, isLiked);
                    if (!videoItem.isLiked()) {

                        videoItem.setLiked(true);
                        videoItem.setLikeCount(videoItem.getLikeCount() + 1);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }
            StatHelper.onEvent("volcano_video_double_tap", "volcano_video_double_tap");
            return super.onDoubleTap(e);
        }

        /**
         * A fling means the gesture was a swipe, so the next quick onDown shows no heart.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            likeAllowed = false;
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * Ad pages are skipped. For others the oldest time is dropped and the new time appended,
         * then the gap between the two decides the heart.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if (currentPosition >= 0 && currentPosition < videoList.size()) {
                VideoItem videoItem = videoList.get(currentPosition);
                if (videoItem.isAd()) {
                    // do nothing
                    return super.onDown(e);
                }
                float xInScreen = e.getRawX();
                float yInScreen = e.getRawY();
                // 双击监测 and在前500ms内，才显示动效
                System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.length - 1);
                tapTimestamps[tapTimestamps.length - 1] = SystemClock.uptimeMillis();

                // Example: downs at 1000 ms and 1300 ms give 300, within 500, so the heart plays
                // if the first touch ended as a tap.
                long interval = SystemClock.uptimeMillis() - tapTimestamps[0];
                LogUtils.logInfo(TAG, "onDown" + interval + "xInScreen=" + xInScreen + "yInScreen" + yInScreen);
                if (interval <= 500 && likeAllowed) {

                    LogUtils.logInfo(TAG, "onDown" + "--------startLikeAnimator" + "xInScreen=" + xInScreen + "yInScreen" + yInScreen);
                    FlyAnimationHelper.playFlyAnimation(rootView, createLikeView(getContext(), Float
                                    .valueOf(xInScreen),
                            Float.valueOf(yInScreen)));
                }
            }

            return super.onDown(e);
        }

        /**
         * Marks the gesture as a tap so a following quick down can show the heart; on an ad page
         * opens the ad link, with any failure only logged.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            likeAllowed = true;
            try {
                VideoItem videoItem = videoList.get(currentPosition);
                if (videoItem != null && videoItem.isAd()) {
                    AdvertItem advertItem = videoItem.getAdvertItem();
                    if (null != advertItem) {
                        openAdClick(pagerAdapter.getItemView(currentPosition), advertItem.releasePos,
                                advertItem);
                    }
                }
            } catch (Exception e1) {
                LogUtils.logInfo(TAG, e1.getMessage());
            }
            return super.onSingleTapUp(e);
        }
    }

    /**
     * 弹出引导
     */
    @SuppressLint("NewApi")
    public final void showGuideView() {
        // Inflates the double-tap guide over the whole root view; any touch ending in up or cancel
        // removes it after 10 ms.
        LayoutInflater inflater = ((LayoutInflater) hostActivity
                .getLayoutInflater());
        if (inflater == null) {
            return;
        }
        guideLayout = (RelativeLayout) inflater.inflate(R.layout.portrait_player_guide_view, null);

        rootView.addView(guideLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideLayout.bringToFront();
        guideLayout.requestFocus();

        guideLayout.setTag(PortraitVideoFragment.GUIDE_TAG_SINGLE_TAP);

        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    if (handler != null) {
                        handler.removeMessages(MSG_HIDE_GUIDE_VIEW);
                        handler.sendEmptyMessageDelayed(MSG_HIDE_GUIDE_VIEW, 10);
                    }
                }
                return true;
            }
        });
        // Set before the animations start; the repeat loop below checks it so the animations stop
        // once hideGuideDelayed clears it.
        guideShowing = true;

        final ImageView top = (ImageView) guideLayout.findViewById(R.id.top_image);
        final ImageView center = (ImageView) guideLayout.findViewById(R.id.center_image);
        center.setImageAlpha(20);
        final ImageView bottom = (ImageView) guideLayout.findViewById(R.id.bottom_image);
        bottom.setImageAlpha(30);
        final Animation animTop = AnimationUtils.loadAnimation(hostActivity,
                R.anim.portrait_player_guide_top);
        final Animation animCenter = AnimationUtils.loadAnimation(hostActivity,
                R.anim.portrait_player_guide_center);
        final Animation animBottom = AnimationUtils.loadAnimation(hostActivity,
                R.anim.portrait_player_guide_bottom);

        // The bottom animation's end restarts all three after 500 ms, looping the guide while it
        // is showing.
        animBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // replay the guide animations while the guide is still shown
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (guideShowing) {
                            top.startAnimation(animTop);
                            center.startAnimation(animCenter);
                            bottom.startAnimation(animBottom);
                        }
                    }
                }, 500);
            }
        });

        top.startAnimation(animTop);
        center.startAnimation(animCenter);
        bottom.startAnimation(animBottom);
    }

    /**
     * Builds the slide guide as a dimmed full-screen layout with a centered frame animation;
     * releasing a touch removes it after guideDelay.
     */
    public final void showSlideGuide() {
        guideLayout = new RelativeLayout(appContext);
        guideLayout.setBackgroundColor(getResources().getColor(R.color.background_black_80));

        rootView.addView(guideLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideLayout.bringToFront();
        guideLayout.requestFocus();

        guideLayout.setTag(PortraitVideoFragment.GUIDE_TAG_SLIDE);

        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    hideGuideDelayed(guideDelay);
                }
                return true;
            }
        });
        guideLayout.setGravity(Gravity.CENTER);

        LayoutInflater inflater = ((LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View guideView = inflater.inflate(R.layout.guide_view, null);
        ImageView guideAnimation = (ImageView) guideView.findViewById(R.id.guide_animator);

        guideLayout.addView(guideView,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
        guideAnimation.setImageResource(R.drawable.portrait_video_skating_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) guideAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Clears guideShowing, hides the guide and removes it from its parent after the given delay;
     * guideLayout becomes null only once it has been removed.
     */
    public final void hideGuideDelayed(final int delay) {

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (guideLayout != null) {
                    guideShowing = false;
                    guideLayout.setVisibility(android.view.View.GONE);
                    if (null != guideLayout.getParent()) {
                        ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
                        guideLayout = null;
                    }
                }
            }
        }, delay);

    }

    /**
     * inViewPager decides in onBackPressed whether the player is left in place.
     */
    public final void checkInViewPager(ViewGroup container) {
        if (container instanceof PagerRootLayout) {
            inViewPager = true;
        } else {
            inViewPager = false;
        }
    }

    /**
     * Binds the pager to the adapter built in initAdapter, wires the header buttons to
     * pagerActionListener, creates the player fragment and routes pager touches to
     * gestureDetector.
     */
    public final void bindViews() {
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        commentContainer = (RelativeLayout) rootView.findViewById(R.id.comment_container);
        commentContainer.setVisibility(View.GONE);
        playerContainer = (RelativeLayout) rootView.findViewById(R.id.player_area);

        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        moreButton = (ImageButton) rootView.findViewById(R.id.btn_more);

        skatingHintImage = (ImageView) rootView
                .findViewById(R.id.img_skating_hint_tips_animation);
        skatingHintLayout = (LinearLayout) rootView.findViewById(R.id.layout_skating_hint_tips);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pagerActionListener.onAction(BACK_BTN_CLICKED2, currentPosition);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pagerActionListener.onAction(MORE_BUTTON_CLICKED, currentPosition);
            }
        });
        ensurePlayerFragment();

        // Returning the detector's result means a consumed gesture is not passed to the pager's
        // own handling.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (gestureDetector != null) {
                    return gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });

        // records the root view's window offset used to place the like animation
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // Once an offset is stored, the listener removes itself on the next layout
                        // pass, using the older removal method below API 16.
                        if (likeOffsetY > 0) {

                            try {
                                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(
                                            this);
                                } else {
                                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                            this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return;
                        }
                        // Stores the root's vertical position in the window the first time it is
                        // above zero; createLikeView subtracts it to turn screen coordinates into
                        // root coordinates.
                        int[] location = new int[2];
                        rootView.getLocationInWindow(location);
                        if (location[1] > 0) {
                            likeOffsetY = location[1];
                        }
                    }
                });

    }

    /**
     * Creates the player fragment once, registers both listeners and places it in player_area
     * through the child fragment manager.
     */
    public final void ensurePlayerFragment() {
        if (playerFragment == null) {
            playerFragment = new PortraitPlayerFragment();
            playerFragment.setPlaybackListener(playbackListener);
            playerFragment.setPlayerListener(playerListener);

            getChildFragmentManager().beginTransaction().replace(R.id.player_area, playerFragment).commit();
        }
    }

    public final void playLikeAnimation(ImageView likeButton) {
        likeButton.setImageResource(R.drawable.portrait_like_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) likeButton.getDrawable();
        animationDrawable.start();
    }

    public final void playSkatingTip(ImageView imgAni) {
        imgAni.setImageResource(R.drawable.skating_tip_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) imgAni.getDrawable();
        animationDrawable.start();
    }

    /**
     * Plays the like animation when needLike is true, else shows the plain icon; the page at
     * position must have a view, since it is not checked for null.
     */
    public final void setLikeState(int position, boolean needLike) {
        ImageView likeButton = (ImageView) pagerAdapter.getItemView(position).findViewById(R.id.btn_collect);
        if (needLike) {
            playLikeAnimation(likeButton);
        } else {
            likeButton.setImageResource(R.drawable.portrait_video_like_normal);
        }
    }

    public final void reportAdShow(AdvertItem advertItem) {
        AdTracker.getInstance(hostActivity).reportShow(advertItem);
    }

    /**
     * Opens a browser activity for the ad URL when there is one and reports the click in both
     * cases.
     */
    public final void openAdClick(View clickView, int pos, AdvertItem ai) {

        String destUrl = (ai != null && !TextUtils.isEmpty(ai.url)) ? ai.url : "";

        // The browser opens only for a non-empty URL. reportClick runs in either case.
        if (!TextUtils.isEmpty(destUrl)) {
            Intent intent = new Intent();
            intent.setClass(appContext, SimpleBrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", destUrl);
            getActivity().startActivity(intent);
        }
        AdTracker.getInstance(getContext()).reportClick(ai);
    }

    /**
     * Builds a heart image centered on the touch point and just above it. Example: touch 540,1200,
     * drawable 120 by 110, likeOffsetY 75 gives left 480 and top 1015.
     */
    public final ImageView createLikeView(Context context, Float x, Float y) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.portrait_video_screen_like);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getMinimumHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // center the heart horizontally on the touch point and place it above it
        params.leftMargin = x.intValue() - intrinsicWidth / 2;
        params.topMargin = y.intValue() - intrinsicHeight - likeOffsetY;
        ImageView likeView = new ImageView(context);
        likeView.setImageDrawable(drawable);
        likeView.setLayoutParams(params);
        // Each heart gets a random tilt between -30 and 29 degrees.
        likeView.setRotation(randomTilt());
        return likeView;
    }

    /**
     * Always consumes back. An open guide is closed and a visible comment panel keeps the screen;
     * otherwise the player is stopped unless inside a pager, and the activity finishes with
     * lastPosition as "currentPos".
     */
    public boolean onBackPressed() {
        LogUtils.logInfo(TAG, "onBackPressed()");
        if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE) {
            hideGuideDelayed(guideDelay);
            return true;
        }
        if (commentContainer != null && commentContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (isPlayerAdded()) {
            if (inViewPager) {
                LogUtils.logInfo(TAG, "It's in ViewPager, don't quit the player");
            } else {
                playerFragment.setPlayerFlags(false, true);
                hideCurrentPlayerViewFragment();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("currentPos", lastPosition);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        getActivity().finish();
        return true;
    }

    /**
     * Back with a visible guide closes the guide; other keys go to an attached player, whose
     * result is returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE) {
                hideGuideDelayed(guideDelay);
                return true;
            }
        }
        if (playerFragment != null && playerFragment.isAdded()) {
            if (!playerFragment.handleKeyEvent(keyCode, event)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
