/*
 * Builds a two-column staggered grid of portrait videos with pull-to-refresh, paging, a
 * full-screen loading overlay and a network-error area. After construction inflates the layout,
 * setupChannel must run first, because it creates the list, footer, adapter and mListController
 * that every later call uses. requestData hands the shared mRequest to a lazily created
 * VideoListLoader. Messages reaching handleMessage through mHandler then route to onDataFetched,
 * applyLoadedData or showErrorState, which copy the loader's items into the adapter. Data that
 * arrives while the grid is scrolling is held back through mPendingRefresh until the scroll goes
 * idle, and an item tap opens PortraitVideoActivity with this view's loader tag.
 */
package com.aldevo.libbdvsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.video.lib.ui.widget.LoadingMoreView;
import com.baidu.video.player.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.aldevo.bdvsdk.repackage.AdClickUploadManager;
import com.aldevo.bdvsdk.repackage.StatHelper;
import com.aldevo.bdvsdk.repackage.AdView;
import com.aldevo.bdvsdk.repackage.AdViewAdapter;
import com.aldevo.bdvsdk.repackage.VideoListLoader;
import com.aldevo.bdvsdk.repackage.StaggeredVideoAdapter;
import com.aldevo.bdvsdk.repackage.RefreshableView;
import com.aldevo.bdvsdk.repackage.AppConstants;
import com.aldevo.bdvsdk.repackage.LogUtils;
import com.aldevo.bdvsdk.repackage.SafeHandler;
import com.aldevo.bdvsdk.repackage.Validatable;
import com.aldevo.bdvsdk.repackage.StringUtil;
import com.aldevo.bdvsdk.repackage.FeedRequest;
import com.aldevo.bdvsdk.repackage.HttpTaskCallback;
import com.aldevo.bdvsdk.repackage.LoadType;
import com.aldevo.bdvsdk.repackage.DataSource;
import com.aldevo.bdvsdk.repackage.VideoItem;
import com.aldevo.bdvsdk.repackage.PrefsStore;
import com.aldevo.libbdvsdk.PortraitVideoActivity;
import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 该页面为视频小视频页面
 */
public class VolcanoVideoRelativeLayout extends RelativeLayout implements View.OnClickListener, Validatable {

    public static final String TAG = VolcanoVideoRelativeLayout.class.getSimpleName();
    /**
     * Inserted as literal text into the date pattern in setLastUpdateTimeStamp; being static and
     * mutable, a change here affects every instance.
     */
    public static String monthUnit = "月";
    public static String dayUnit = "日";

    /**
     * 在onScroll状态重新加载数据标识
     */
    public boolean mPendingRefresh = false;

    public ViewGroup mRootView;                                  // 页面根布局

    public AdView mListController;                              // 列表下拉刷新控制
    public RecyclerView mRecyclerView;                           // 业务列表
    public StaggeredVideoAdapter mAdapter;                       // 列表adapter
    public int mClickedPosition;                                 // 列表点击的位置

    public LoadingView mLoadingView;                             // 页面加载动画
    public LoadingMoreView mLoadingMoreView;                     // loadMore动画
    public RelativeLayout.LayoutParams mLoadingLayoutParams;     // 动画布局参数

    public RelativeLayout mNetErrorArea;                         // 网络异常提示

    /**
     * Copied into mRequest.feedParams and into the loader by setChannelId.
     */
    public int mChannelId;
    /**
     * Built in getController from the current milliseconds plus mSourceTag, then sent to
     * PortraitVideoActivity as the "controllerTag" extra.
     */
    public String mControllerTag = "";                          // 列表页标志
    public Activity mActivity;                                    // 此view要依附的Activity
    public Context mContext;
    public VideoListLoader mController;                          // 控制类
    /**
     * Suffix of the controller tag and the value of three extras on item click; it must be set
     * before the first getController call to be part of the tag.
     */
    public String mSourceTag = "";
    /**
     * Starts at 0, which equals RecyclerView.SCROLL_STATE_IDLE, so data loaded before any scroll
     * is applied at once.
     */
    public int mScrollState;               // list状态

    /**
     * Read only when getController first creates the loader; later changes do not reach an
     * existing loader.
     */
    public boolean mLoadMoreEnabled = false;
    /**
     * When true the overlay consumes taps so they do not reach the list below; nothing here sets
     * it back to false on a reused view.
     */
    public boolean mLoadingClickable = false;
    /**
     * Given to the loader in getController; posts from the refresh listener and onDataFetched are
     * also dispatched through it.
     */
    public final Handler mHandler = new SafeHandler(Looper.getMainLooper(), this).getHandler();
    /**
     * Second part of the preference key for the last-update text, joined after the place number
     * and an underscore.
     */
    public String mCacheKey = "";
    /**
     * One request object reused for every page; onDataFetched and loadMore read its load type, tip
     * text, data source, result and hasMore flags after each fetch.
     */
    public FeedRequest mRequest = new FeedRequest();           // 列表请求
    /**
     * Caps the automatic empty-result retry in onDataFetched at one per instance, since it is only
     * ever incremented.
     */
    public int mRetryCount = 0;
    /**
     * Set at the end of setupChannel; restoreScrollPosition returns early until then.
     */
    public boolean mLoaded = false;

    /**
     * Set to the current time after a successful fill, and reset to 0 on a failure while the
     * adapter is empty.
     */
    public long mLastUpdateTime;

    /**
     * The static helpers below let the anonymous listeners read and write this instance's state;
     * each setter returns the value it assigned.
     */
    public static int setScrollState(final VolcanoVideoRelativeLayout layout, final int scrollState) {
        return layout.mScrollState = scrollState;
    }

    public static int setClickedPosition(final VolcanoVideoRelativeLayout layout, final int position) {
        return layout.mClickedPosition = position;
    }

    public static boolean isPendingRefresh(final VolcanoVideoRelativeLayout layout) {
        return layout.mPendingRefresh;
    }

    public static VideoListLoader getControllerFrom(
            final VolcanoVideoRelativeLayout layout) {
        return layout.getController();
    }

    public static StaggeredVideoAdapter getAdapterFrom(
            final VolcanoVideoRelativeLayout layout) {
        return layout.mAdapter;
    }

    public static int getScrollState(final VolcanoVideoRelativeLayout layout) {
        return layout.mScrollState;
    }

    public static AdView getListController(
            final VolcanoVideoRelativeLayout layout) {
        return layout.mListController;
    }

    public static LoadingMoreView getLoadingMoreView(
            final VolcanoVideoRelativeLayout layout) {
        return layout.mLoadingMoreView;
    }

    public static void loadMoreFrom(final VolcanoVideoRelativeLayout layout,
                                    final boolean loadMore) {
        layout.loadMore(loadMore);
    }

    /**
     * Returns the largest of the per-span last visible positions via findMaxPosition.
     */
    public static int findLastVisiblePosition(final VolcanoVideoRelativeLayout layout,
                                              final int[] lastVisiblePositions) {
        return layout.findMaxPosition(lastVisiblePositions);
    }

    /**
     * Removes the overlay immediately, skipping the in-progress tag check done by
     * hideLoadingWithAnimation.
     */
    public static void dismissLoadingView(
            final VolcanoVideoRelativeLayout layout) {
        layout.removeLoadingView();
    }

    public static boolean setPendingRefresh(final VolcanoVideoRelativeLayout layout,
                                            final boolean pendingRefresh) {
        return layout.mPendingRefresh = pendingRefresh;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * 获取数据
     *
     * @param isClearCache 是否显示loading动画
     * @param loadType     刷新或者加载下一页
     */
    public void requestData(boolean isClearCache, LoadType loadType) {
        // Any exception, for example a null mListController when setupChannel has not run, is
        // caught and printed, so the call then has no effect.
        try {
            //用来判断是否需要生成loading动画
            if (isClearCache) {
                startLoading();
            }
            // Shows the stored last-update text, or an empty string if none was ever saved for
            // this key.
            mListController.setAdImageUrl(
                    getLastUpdateTimeStamp(36870, mCacheKey));
            // The load type is stored on mRequest because onDataFetched later reads it back to
            // tell a refresh from a first load; loadFirstPage is called for both.
            mRequest.setLoadType(loadType);
            mRequest.setExtra("");
            getController().loadFirstPage(mRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills its parent in both directions, for code that adds the view without a layout file.
     */
    public static VolcanoVideoRelativeLayout create(Context context) {
        VolcanoVideoRelativeLayout volcanoVideoRelativeLayout = new VolcanoVideoRelativeLayout(context);
        volcanoVideoRelativeLayout.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return volcanoVideoRelativeLayout;
    }

    public VolcanoVideoRelativeLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public VolcanoVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public VolcanoVideoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * Because inflate attaches to this layout, it returns this layout itself, so mRootView is this
     * view; the null check keeps a second call from inflating again.
     */
    public final void initLayout(Context context) {
        mContext = context;
        if (mRootView == null) {
            mRootView = (ViewGroup) ((LayoutInflater) mContext
                    .getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.staggered_list_layout, this, true);
        }
    }

    /**
     * Must run before any data, scroll or click path, since those use the views and adapter
     * created here; it also reports the page show with the channel id.
     */
    public void setupChannel(int channelId) {
        initViews();
        setChannelId(channelId);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("video_channel_id", String.valueOf(mChannelId)));
        AdClickUploadManager.getInstance(mContext).reportPage(params, "?page_show=portraitvideolist");
        /**
         * 视频竖屏频道页展示
         */
        StatHelper.onEvent("channel_vertical_show", "");
        mLoaded = true;
    }

    public final void setChannelId(int channelId) {
        mChannelId = channelId;
        // Sets the feed parameters on the shared request so every later page asks for this channel
        // with the portrait and volcano constants.
        mRequest.feedParams.set(mChannelId, 1,
                AppConstants.FeedParams.POS_PORTRAIT,
                AppConstants.FeedParams.TEMPLATE_VOLCANO, AppConstants.FeedParams.ADVERT_VOLCANO,
                AppConstants.FeedParams.SUBTYPE_VOLCANO);
        // An existing loader is updated here, while a loader created later copies mChannelId
        // inside getController.
        if (mController != null) {
            mController.setChannelId(mChannelId);
        }
    }

    /**
     * initRefreshList must come before initAdapter, which installs the adapter on mRecyclerView,
     * and initLoadingMoreView before it too, because the footer is registered there.
     */
    public final void initViews() {
        // 数据列表
        initRefreshList();
        // 初始化loadmore动画
        initLoadingMoreView();
        // 初始化adapter
        initAdapter();
        // 请求失败提示
        mNetErrorArea = (RelativeLayout) mRootView.findViewById(R.id.net_error_area);
        final TextView retryButton = (TextView) mRootView.findViewById(R.id.btn_retry_load);
        mNetErrorArea.setVisibility(View.GONE);
        // Taps on the error area go to onClick, which retries only while the loader has no items.
        mNetErrorArea.setOnClickListener(this);
    }

    /**
     * 刷新列表
     */
    public final void initRefreshList() {
        // The layout's list_view is wrapped in an AdViewAdapter, which becomes mListController and
        // forwards pull gestures to mRefreshListener.
        final RefreshableView listContainer = (PullToRefreshRecyclerView) mRootView
                .findViewById(R.id.list_view);
        // 下拉刷新控制类
        mListController = new AdViewAdapter(listContainer);
        listContainer.setDisableScrollingWhileRefreshing(true);
        listContainer.setPullToRefreshEnabled(true);
        mRecyclerView = (RecyclerView) listContainer.getRefreshableView();
        mListController.setOnRefreshListener(mRefreshListener);
        mRecyclerView.setHasFixedSize(true);
        // Two vertical columns; GAP_HANDLING_NONE stops the manager from rebalancing spans itself,
        // so onScrollStateChanged calls invalidateSpanAssignments when the grid goes idle.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnScrollListener(mScrollListener);
    }

    public final void initLoadingMoreView() {
        mLoadingMoreView = new LoadingMoreView(mContext);
        mLoadingMoreView.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化适配器
     */
    public final void initAdapter() {
        // Replaces any earlier adapter with an empty one that is filled later by onDataFetched or
        // applyLoadedData.
        if (mAdapter != null) {
            mAdapter = null;
        }
        mAdapter = new StaggeredVideoAdapter(mContext);
        mAdapter.setHideMore(false);
        mAdapter.onEditModeChanged(false);
        mAdapter.registerFooter(mLoadingMoreView);
        mAdapter.setItemClickListener(mItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Creates the loader on first use and caches it; it receives mHandler, mLoadMoreEnabled and
     * mChannelId only at this point.
     */
    private VideoListLoader getController() {
        if (mController == null) {
            mControllerTag = String.valueOf(System.currentTimeMillis()) + mSourceTag;
            mController = VideoListLoader.getInstance(mControllerTag, mContext, mHandler,
                    mLoadMoreEnabled);
            mController.setChannelId(mChannelId);
        }
        return mController;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // Posted by mRefreshListener; an empty loader gives LOAD and a non-empty one gives
            // REFRESH, for example 0 items means LOAD. Passing false avoids the full-screen
            // overlay over the pull header.
            case -10006: // 下拉刷新
                LoadType t = LoadType.LOAD;
                if ((getController().getItems() != null && getController().getItems()
                        .size() > 0)) {
                    t = LoadType.REFRESH;
                }
                requestData(false, t);
                break;
            // Posted by onDataFetched two seconds after a successful fill and ignored here.
            case 200001:
                break;
            // 201 and 202 both go to onDataFetched, with true for the success path and false for
            // the failure path that inspects msg.obj.
            case 201:
                onDataFetched(true, msg.obj);
                break;
            case 202:
                onDataFetched(false, msg.obj);
                break;
            case 203:
                applyLoadedData();
                break;
            case 204:// 获取数据异常的状态
                // Only an ExceptionType payload reaches showErrorState; any other object is
                // dropped.
                if (msg.obj != null && msg.obj instanceof HttpTaskCallback.ExceptionType) {
                    showErrorState((HttpTaskCallback.ExceptionType) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    public AdView.RefreshListener mRefreshListener = new AdView.RefreshListener() {

        @Override
        public void onRefresh() {
            // The header is reset first; the load is then posted, so it starts on a later turn of
            // the handler's loop rather than inside the callback.
            getListController(VolcanoVideoRelativeLayout.this).reset();
            mHandler.sendEmptyMessage(-10006);
        }
    };

    public RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        // Takes the largest last-visible position across spans and asks for the next page when it
        // is within two of the item count while scrolling down. For example, with 20 items and
        // positions {17, 18} the max is 18 ≥ 18, so a positive dy triggers it; loadMore itself
        // drops calls while a load is running.
        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] lastItemPositions = new int[layoutManager.getSpanCount()];
            layoutManager.findLastVisibleItemPositions(lastItemPositions);
            int lastVisiblePosition = findLastVisiblePosition(VolcanoVideoRelativeLayout.this, lastItemPositions);
            if (lastVisiblePosition >= layoutManager.getItemCount() - 2 && dy > 0) {
                getLoadingMoreView(VolcanoVideoRelativeLayout.this).showLoading();
                loadMoreFrom(VolcanoVideoRelativeLayout.this, true);
            }
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            LogUtils.logInfo(getLogTag(), "onScrollStateChanged");
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LogUtils.logInfo(getLogTag(), "onScrollStateChanged  SCROLL_STATE_IDLE");
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                if (isPendingRefresh(VolcanoVideoRelativeLayout.this)) {
                    setPendingRefresh(VolcanoVideoRelativeLayout.this, false);
                    getAdapterFrom(VolcanoVideoRelativeLayout.this).setItems(getControllerFrom(VolcanoVideoRelativeLayout.this).getItems());
                    getAdapterFrom(VolcanoVideoRelativeLayout.this).notifyDataSetChanged();
                } else {
                    layoutManager.invalidateSpanAssignments();
                }
            } else {
                if (getScrollState(VolcanoVideoRelativeLayout.this) != RecyclerView.SCROLL_STATE_IDLE) {
                    getListController(VolcanoVideoRelativeLayout.this).stopLoading();
                }
            }
            setScrollState(VolcanoVideoRelativeLayout.this, newState);
        }
    };

    /**
     * Needs a non-empty array; an empty one throws on the first read. For example, {5, 7} gives 7,
     * and a -1 entry for an empty span loses to any real position.
     */
    public final int findMaxPosition(int[] lastVisiblePositions) {
        int maxPosition = lastVisiblePositions[0];
        for (int i = 0; i < lastVisiblePositions.length; i++) {
            int nextPosition = lastVisiblePositions[i];
            if (nextPosition > maxPosition) {
                maxPosition = nextPosition;
            }
        }
        return maxPosition;
    }

    public StaggeredVideoAdapter.OnItemClickListener mItemClickListener = new StaggeredVideoAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(final View view, final VideoItem videoItem, final int position) {
            // 保存现场
            setClickedPosition(VolcanoVideoRelativeLayout.this, position);
            int id = view.getId();
            openPortraitVideo(mContext, mSourceTag, mSourceTag, mSourceTag, null, position);

            StatHelper.onEvent("channel_vertical_item_click", "");
            if (null != videoItem) {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("video_channel_id", String.valueOf(videoItem.getChannelId())));
                AdClickUploadManager.getInstance(mContext).reportVideo(params, videoItem.getStatParam());
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Retries only when a loader exists and holds no items, so a tap before any load has no
        // effect; the error area is hidden after the request starts.
        int id = view.getId();
        if (id == R.id.net_error_area) {
            if (mController != null && mController.getItems().size() == 0) {
                requestData(true, LoadType.REFRESH);
                mNetErrorArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the loader's loading flag and updates the footer from the item count and hasMore,
     * then applies the items at once if the grid is idle. Otherwise it defers them to
     * onScrollStateChanged so the grid is not changed mid-scroll.
     */
    public final void applyLoadedData() {
        getController().setLoading(false);
        mLoadingMoreView.updateFooterState(getController().getItems().size(), mRequest.hasMore());
        if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            mAdapter.setItems(getController().getItems());
            mAdapter.notifyDataSetChanged();
        } else {
            mPendingRefresh = true;
        }
    }

    public void setActivity(final Activity activity) {
        mActivity = activity;
    }

    public void setLastUpdateTimeStamp(final int place, final String channelID, final long time) {
        // Formats the time as month, unit, day, unit, then hour and minute, and stores it under
        // place, underscore, channelID; for example place 36870 and key "abc" give "36870_abc".
        String lastUpdateTime = DateFormat.format("M" + monthUnit + "d" + dayUnit + " kk:mm", time).toString();
        PrefsStore.getInstance(mContext).putString(place + "_" + channelID, lastUpdateTime);
    }

    public String getLastUpdateTimeStamp(final int place, final String channelID) {
        // Uses the same key scheme as setLastUpdateTimeStamp and returns an empty string when
        // nothing is stored.
        String lastUpdateTime = PrefsStore.getInstance(mContext).getString(place + "_" + channelID, "");
        return lastUpdateTime;
    }

    /**
     * 加载下一页数据，正在加载时不重复请求
     */
    public final synchronized void loadMore(boolean loadMore) {
        // Returns while a page is loading, so repeated scroll events send one request. The footer
        // is updated even when no pages remain so it can show the end state, and a new page is
        // requested only when hasMore is true.
        if (getController().isLoading()) {
            return;
        }
        mLoadingMoreView.updateFooterState(getController().getItems().size(), mRequest.hasMore());
        if (mRequest.hasMore()) {
            getController().loadMore(mRequest);
        }
    }

    /**
     * 恢复列表滚动位置
     */
    public void restoreScrollPosition() {
        // Scrolls to the loader's saved offset with the item at the top, but only when 0 ≤ offset
        // < data count. For example, with 10 items an offset of 9 is the last item, so the next
        // page is also requested.
        if (!mLoaded) {
            return;
        }
        if (mController != null) {
            int offset = mController.getOffset();
            if (offset >= 0 && offset < mAdapter.getDataCount()) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(offset, 0);
                if (offset == mAdapter.getDataCount() - 1) {
                    mLoadingMoreView.showLoading();
                    loadMore(true);
                }
            }
        }
    }

    public void refreshIfEmpty() {
        // Calls getController and may create the loader; an empty list triggers a refresh with the
        // full-screen overlay.
        if (getController().getItems().size() == 0) {
            requestData(true, LoadType.REFRESH);
        }
    }

    public void startLoading() {
        startLoadingFor(0, null);
    }

    public void startLoadingFor(int viewType, String msg) {
        // Attaches or reuses the overlay before starting its animation.
        showLoadingView();
        mLoadingView.show();
    }

    public void initLoadingLayoutParams() {
        // Created once and reused for every overlay.
        if (mLoadingLayoutParams == null) {
            mLoadingLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public void hideLoading() {
        hideLoadingWithAnimation(null);
    }

    public void hideLoadingWithAnimation(Animation anim) {
        // A non-null tag marks a removal in progress, so a second call before removeLoadingView
        // finishes returns at once. With an animation, removal waits for onAnimationEnd.
        if (mLoadingView == null) {
            return;
        }
        if (mLoadingView.getTag() != null) {
            return;
        }
        // 标记为正在移除，避免重复处理
        mLoadingView.setTag(Integer.valueOf(-10007));
        if (anim == null) {
            removeLoadingView();
            return;
        }
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation a) {
            }

            @Override
            public void onAnimationRepeat(final Animation a) {
            }

            @Override
            public void onAnimationEnd(final Animation a) {
                dismissLoadingView(VolcanoVideoRelativeLayout.this);
            }
        });
        mLoadingView.startAnimation(anim);
    }

    /**
     * 显示加载动画，覆盖在list上面
     */
    public void showLoadingView() {
        // The view is reused until removeLoadingView nulls it. Adding it last to mRootView draws
        // it above the list, and it is first detached from any other parent, since a view can have
        // only one parent.
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(mContext);
        }
        if (mLoadingClickable) {
            mLoadingView.setClickable(true);
        }
        ViewGroup parent = (ViewGroup) mLoadingView.getParent();
        if (parent != mRootView) {
            if (parent != null) {
                parent.removeView(mLoadingView);
            }
            mRootView.addView(mLoadingView);
        }
        initLoadingLayoutParams();
        mLoadingView.setLayoutParams(mLoadingLayoutParams);
    }

    public final void showErrorState(final HttpTaskCallback.ExceptionType type) {
        // Net and parse errors show the error text in the footer; any other type only clears the
        // loader's loading flag.
        getController().setLoading(false);
        switch (type) {
            case NET_EXCEPTION:
            case PARSE_EXCEPTION:
                mLoadingMoreView.setVisibility(View.VISIBLE);
                mLoadingMoreView.showError(R.string.net_error);
                break;
            default:
                break;
        }
    }

    public final void onDataFetched(boolean isOnRefresh, Object obj) {
        // On a successful refresh with tip text, the tip is shown through setAdLinkUrl and the
        // header stops after 1.5 seconds; in every other case the header stops at once.
        getController().setLoading(false);
        // 隐藏loadingView
        hideLoading();

        if (mRequest.getLoadType() == LoadType.REFRESH && isOnRefresh) {
            if (!StringUtil.isNullOrEmpty(mRequest.getTipText())) {
                mListController.setAdLinkUrl(mRequest.getTipText());
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getListController(VolcanoVideoRelativeLayout.this).stopLoading();
                    }
                }, 1500L);
            } else {
                mListController.stopLoading();
            }
        } else {
            mListController.stopLoading();
        }
        if (isOnRefresh) {
            // 首次联网加载无结果时重试一次
            if (mRequest.getLoadType() == LoadType.LOAD
                    && mRequest.getDataSource() == DataSource.FROME_NET
                    && !mRequest.hasResult() && mRetryCount < 1) {
                mRetryCount++;
                startLoading();
                requestData(true, LoadType.LOAD);
                return;
            }
            // The time is saved and then read back, so the header shows the same formatted text a
            // later requestData will show.
            mLastUpdateTime = System.currentTimeMillis();
            setLastUpdateTimeStamp(36870, mCacheKey, mLastUpdateTime);
            mListController.setAdImageUrl(getLastUpdateTimeStamp(36870, mCacheKey));
            LogUtils.logInfo(TAG, "fillList");
            mAdapter.setItems(getController().getItems());
            mAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(200001, 2000L);
            mNetErrorArea.setVisibility(View.GONE);
        } else {
            // A failure while the loader still holds items leaves the list as it is; only an empty
            // loader and an empty adapter show the error area.
            if (obj instanceof HttpTaskCallback.ExceptionType
                    && getController().getItems().size() == 0) {
                HttpTaskCallback.ExceptionType type = (HttpTaskCallback.ExceptionType) obj;
                switch (type) {
                    case NET_EXCEPTION:
                    case PARSE_EXCEPTION:
                        if (mAdapter == null || mAdapter.getDataCount() == 0) {
                            mLastUpdateTime = 0;
                        }
                        break;
                    default:
                        if (mAdapter == null || mAdapter.getDataCount() == 0) {
                            mLastUpdateTime = 0;
                        }
                        break;
                }
                if (mAdapter == null || mAdapter.getDataCount() == 0) {
                    mNetErrorArea.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isValid() {
        // Reports this view as valid unconditionally.
        return true;
    }

    public final void removeLoadingView() {
        // Acts only when the overlay is attached; clearing the tag and the field lets a later
        // showLoadingView build a fresh view and a later hide proceed.
        if (mLoadingView != null
                && mLoadingView.getParent() != null) {
            LogUtils.logInfoWithTag(TAG, "removeLoadingView");
            ((ViewGroup) mLoadingView.getParent())
                    .removeView(mLoadingView);
            mLoadingView.setTag(null);
            mLoadingView = null;
        }
    }

    // 竖屏
    public void openPortraitVideo(final Context context, final String shortVideoType,
                                  final String videoFrom, final String sfrom,
                                  final List<VideoItem> datas, final int pageBegin) {
        // Passes the start position, canLoadMore true and mControllerTag as extras. Without an
        // Activity, FLAG_ACTIVITY_NEW_TASK is added because Android requires it when starting an
        // activity from a non-activity context.
        Intent intent = new Intent(mContext, PortraitVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("shortVideoType", shortVideoType);
        intent.putExtra("videoFrom", videoFrom);
        intent.putExtra("sfrom", sfrom);
        intent.putExtra("shortVideoPageBegin", pageBegin);
        intent.putExtra("canLoadMore", true);
        intent.putExtra("controllerTag", mControllerTag);
        if (mActivity != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
