/*
 * Shows one channel's short-video feed as a pull-to-refresh list and mixes advert entries into it.
 * loadChannel sets things up once: initChannel builds the request, adapter and loaders, then
 * initViews wires the list. Loads are started by posting -10001 or -10002 to the main-thread
 * handler, which leads to startLoad. handleMessage also routes result codes 201–204 to
 * onFeedRefreshed and onFeedLoaded, and 301–302 to the advert handlers. All of these share
 * videoItems, feedRequest, pageIndex and feedAdvertData, and initChannel must run before
 * initViews, which needs the adapter and channelId.
 */
package com.aldevo.libbdvsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.video.lib.ui.web.SimpleBrowserActivity;
import com.baidu.video.lib.ui.widget.LoadingMoreView;
import com.handmark.pulltorefresh.library.PullToRefreshFlingListView;
import com.aldevo.bdvsdk.repackage.AdClickUploadManager;
import com.aldevo.bdvsdk.repackage.AdvertItem;
import com.aldevo.bdvsdk.repackage.AppConstants;
import com.aldevo.bdvsdk.repackage.BaseItemAdapter;
import com.aldevo.bdvsdk.repackage.ImageLoader;
import com.aldevo.bdvsdk.repackage.FeedDataSet;
import com.aldevo.bdvsdk.repackage.FeedRequest;
import com.aldevo.bdvsdk.repackage.FlingListView;
import com.aldevo.bdvsdk.repackage.HttpTaskCallback;
import com.aldevo.bdvsdk.repackage.ListingLoader;
import com.aldevo.bdvsdk.repackage.LoadType;
import com.aldevo.bdvsdk.repackage.LogUtils;
import com.aldevo.bdvsdk.repackage.NetStateUtil;
import com.aldevo.bdvsdk.repackage.PagedLoader;
import com.aldevo.bdvsdk.repackage.PauseOnScrollListener;
import com.aldevo.bdvsdk.repackage.RefreshableView;
import com.aldevo.bdvsdk.repackage.AdTracker;
import com.aldevo.bdvsdk.repackage.SafeHandler;
import com.aldevo.bdvsdk.repackage.ScrollVideoAdapter;
import com.aldevo.bdvsdk.repackage.VideoItem;
import com.aldevo.bdvsdk.repackage.VideoListCache;
import com.aldevo.bdvsdk.repackage.Validatable;
import com.aldevo.libbdvsdk.R;
import com.aldevo.libbdvsdk.VideoListPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ScrollVideoRelativeLayout extends RelativeLayout implements
        View.OnClickListener, BaseItemAdapter.ItemClickListener, Validatable {

    /**
     * Log tag passed to every LogUtils call in this class.
     */
    public static final String TAG = ScrollVideoRelativeLayout.class.getSimpleName();

    /*
    * 加载状态
    * */
    public boolean initialized = false;

    /**
     * 列表视图
     */
    public PullToRefreshFlingListView listView;

    /**
     * 可刷新的ListView
     */
    public FlingListView refreshableListView;

    /**
     * Because inflate is called with attachToRoot true, LayoutInflater returns the parent, so this
     * ends up referring to this layout itself; findViewById on it searches the inflated frame.
     */
    public ViewGroup rootView;

    /**
     * Stored by initContext before anything else runs; used for inflation, the adapter and
     * loaders, and every startActivity call.
     */
    public Context context;

    /**
     * Stays null until initChannel runs, which is why clearVideos and the load callbacks check it
     * before notifying.
     */
    public ScrollVideoAdapter adapter;

    /**
     * 视频列表数据
     */
    public final List<VideoItem> videoItems = new CopyOnWriteArrayList<VideoItem>();

    /**
     * 网络请求对象
     */
    public FeedRequest feedRequest = new FeedRequest();

    /**
     * Describes the advert request window: beg and end are moved as video pages arrive, and the
     * block sign is set per channel in initViews and switchChannel.
     */
    public FeedDataSet feedAdvertData = new FeedDataSet("bigCardShortVideoFeedSA");

    /**
     * Maps video URL to title; a refresh rebuilds it, while load-more only adds URLs it has not
     * seen, so the first title stored for a URL is kept.
     */
    public Map<String, String> titleMap = new HashMap<String, String>();

    /**
     * 加载更多
     */
    public LoadingMoreView loadingMoreView;

    /**
     * Shown only when a refresh fails while the list is empty; tapping it retries through onClick.
     */
    public RelativeLayout errorArea;

    /**
     * Optional; when set through setActivity, item clicks start the player from it with a slide
     * transition, otherwise from context with FLAG_ACTIVITY_NEW_TASK.
     */
    public Activity activity;

    /**
     * 加载器
     */
    public PagedLoader shortVideoLoader;

    /**
     * Loads adverts for feedAdvertData and shares handler with shortVideoLoader.
     */
    public ListingLoader advertLoader;

    /**
     * 惯性滑动速度阈值
     */
    public int flingThreshold = 0;

    /**
     * Bound to the main looper so result handling and adapter updates run on the UI thread.
     */
    public final Handler handler = new SafeHandler(
            Looper.getMainLooper(), this).getHandler();

    /**
     * Current channel; stamped onto each converted VideoItem and sent to the player as the
     * "channelId" extra.
     */
    public int channelId;

    // 页码
    public int pageIndex = 1;

    /**
     * Forwarded unchanged as the "terminal" extra when a video is opened.
     */
    public String terminal;

    /**
     * Forwarded unchanged as the "appid" extra when a video is opened.
     */
    public String appId;

    /**
     * 列表滚动状态转发
     */
    public PauseOnScrollListener scrollDelegate = new PauseOnScrollListener(ImageLoader.getInstance(), false, false);

    // 下拉刷新监听
    public RefreshableView.RefreshListener refreshListener = new RefreshableView.RefreshListener() {

        @Override
        public void onRefresh(RefreshableView refreshableView) {
            // Moves the advert window back to its start so the refreshed page gets adverts from
            // the first position.
            feedAdvertData.setBeg(0);
            Message msg = new Message();
            // handleMessage maps -10002 to startLoad(false, LoadType.REFRESH); the 300 ms delay
            // defers the request after the pull gesture.
            msg.what = -10002;
            msg.arg1 = 1;
            handler.sendMessageDelayed(msg, 300);
        }
    };

    // 滑动监听
    public FlingListView.FlingListener flingListener = new FlingListView.FlingListener() {

        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                      float velocityY) {
            /**
             * 根据滑动速度恢复或暂停加载
             */
            float v = (float) Math.sqrt(velocityX * velocityX + velocityY
                    * velocityY);
            // The threshold is reset to 5000 on every fling, so any other value assigned to the
            // field is overwritten here.
            flingThreshold = 5000;
            // Compares the speed of the velocity vector, not a single axis: for example vx 3000
            // and vy 4000 give 5000, which is not below the threshold, so image loading pauses.
            if (v < flingThreshold) {
                ImageLoader.getInstance().resume();
            } else {
                ImageLoader.getInstance().pause();
            }
        }
    };

    private Activity getActivity(){
        // May return null if setActivity was never called; onItemClick checks for this.
        return activity;
    }

    public ScrollVideoRelativeLayout(Context context) {
        // Every constructor inflates the frame right away, but the list, adapter and loaders stay
        // unset until loadChannel runs.
        super(context);
        initContext(context);
    }

    public ScrollVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ScrollVideoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public static ScrollVideoRelativeLayout create(Context context){
        // Factory for code-built instances, sized to fill the parent.
        ScrollVideoRelativeLayout scrollLayout = new ScrollVideoRelativeLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollLayout.setLayoutParams(params);
        return scrollLayout;
    }

    public final void initContext(Context context){
        this.context = context;
        // The null check stops the frame from being inflated a second time if initContext is
        // called again on the same instance.
        if(rootView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = (ViewGroup) inflater.inflate(R.layout.scroll_video_frame, this, true);
        }
    }

    /**
     * 初始化数据
     * @param channelId
     */
    public final void initChannel(int channelId){
        // Resets paging to page 1; the adapter is built over the videoItems list, so later changes
        // to that list appear after notifyDataSetChanged.
        this.channelId = channelId;
        pageIndex = 1;
        feedRequest.params.set(channelId, pageIndex,
                AppConstants.FeedParams.SOURCE,
                AppConstants.FeedParams.FORMAT,
                AppConstants.FeedParams.VERSION,
                AppConstants.FeedParams.PAGE_SIZE);
        adapter = new ScrollVideoAdapter(context, videoItems, 1);
        adapter.setIdPrefix("short_video_");
        adapter.setItemClickListener(this);
        // Both loaders report back through handler, which is how their result codes reach
        // handleMessage.
        shortVideoLoader = new PagedLoader(context, handler);
        advertLoader = new ListingLoader(context, handler);
        feedAdvertData.setBeg(0);
    }

    /**
     * 初始化视图
     */
    public final void initViews(){
        // Requires initChannel to have run first, because the adapter and channelId are read here.
        listView = (PullToRefreshFlingListView) rootView.findViewById(R.id.list_view);
        listView.setDisableScrollingWhileRefreshing(true);
        refreshableListView = (FlingListView) listView.getRefreshableView();
        refreshableListView.setAdapter(adapter);
        loadingMoreView = new LoadingMoreView(context);
        loadingMoreView.setVisibility(View.GONE);
        // The scroll listener is what starts load-more once the last row becomes visible.
        listView.setOnScrollListener(new ScrollListener());
        listView.setOnRefreshListener(refreshListener);
        feedAdvertData.setBlockSign("video_sdk_" + channelId);
        refreshableListView.setOnFlingListener(flingListener);
        // The footer shows load-more progress, completion or errors through the showLoading,
        // showLoaded and showError calls.
        refreshableListView.addFooterView(loadingMoreView, null, true);

        //错误视图
        errorArea = (RelativeLayout)rootView.findViewById(R.id.net_error_area);
        TextView mBtnRetry = (TextView)rootView.findViewById(R.id.btn_retry_load);
        errorArea.setVisibility(View.GONE);
        // The whole error area, not just the retry text, acts as the retry target.
        errorArea.setOnClickListener(this);

    }
    /**
     * 首次进入加载
     * @param channelId
     */
    public void loadChannel(int channelId){
        // Only the first call does any work, and it does not start a request; loading begins
        // later, for example through checkEmptyAndLoad or a pull-to-refresh.
        if(initialized == false){
            initChannel(channelId);
            initViews();

            List<BasicNameValuePair> extParams = new ArrayList<BasicNameValuePair>();
            extParams.add(new BasicNameValuePair("video_channel_id", String.valueOf(this.channelId)));
            // Reports a page show tagged with the channel id.
            AdClickUploadManager.getInstance(context).reportPage(extParams, "?page_show=videolist");

            initialized = true;
        }
    }

    /**
     * 切换显示视频
     * @param channelId
     */
    public void switchChannel(int channelId){
        // Before the first load this falls back to full initialization; after it, only the request
        // parameters and advert window are retargeted, and videoItems is neither cleared nor
        // reloaded here.
        if(initialized == false){
            loadChannel(channelId);
        }else{
            this.channelId = channelId;
            pageIndex = 1;
            this.feedRequest.params.set(channelId, pageIndex,
                    AppConstants.FeedParams.SOURCE,
                    AppConstants.FeedParams.FORMAT,
                    AppConstants.FeedParams.VERSION,
                    AppConstants.FeedParams.PAGE_SIZE);
            feedAdvertData.setBlockSign("video_sdk_" + channelId);
            feedAdvertData.setBeg(0);

            List<BasicNameValuePair> extParams = new ArrayList<BasicNameValuePair>();
            extParams.add(new BasicNameValuePair("video_channel_id", String.valueOf(channelId)));
            AdClickUploadManager.getInstance(context).reportPage(extParams, "?page_show=videolist");
        }
    }

    /**
     * 清空推荐数据
     */
    public void clearVideos(){
        // Clearing the list also empties what the adapter shows, since both hold the same list.
        videoItems.clear();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 检测数据
     */
    public void checkEmptyAndLoad() {
        if (videoItems.size() == 0) {
            // An empty message has arg1 0, so handleMessage calls startLoad(true, LOAD); startLoad
            // always requests page 1 whatever its arguments are.
            handler.sendEmptyMessageDelayed(-10001, 300);
        }
    }

    public int getDataCount() {
        return videoItems.size();
    }

    @Override
    public void handleMessage(Message msg) {
        // -10001 and -10002 are posted by this class; 201–204 and 301–302 are result codes it
        // never posts itself.
        switch (msg.what) {
            case -10002:
                startLoad(false, LoadType.REFRESH);
                break;
            case -10001:
                startLoad(msg.arg1 == 0, LoadType.LOAD);
                break;
            case -10000:
                break;
            case 301:
                appendFeedAdverts();
                // The advert loader's running flag is cleared only after the result is handled;
                // until then startLoadFeedAdvertList and loadFeedAdvertListMore skip their
                // requests.
                advertLoader.setRunning(false);
                break;
            case 302:
                onAdvertLoadFailed(msg.obj);
                advertLoader.setRunning(false);
                break;
            case 201:
                onFeedRefreshed(true, msg.obj);
                // After a refresh the running flag is cleared at once, while onFeedLoaded clears
                // it only after 500 ms.
                shortVideoLoader.setRunning(false);
                break;
            case 202:
                onFeedRefreshed(false, msg.obj);
                shortVideoLoader.setRunning(false);
                break;
            case 203:
                onFeedLoaded(true, msg.obj);
                break;
            case 204:
                onFeedLoaded(false, msg.obj);
                break;
            default:
                break;
        }
    }

    public void loadMore() {
        LogUtils.logInfo(TAG, "startLoadMore...");
        loadingMoreView.showLoading();
        // Requests the page after the last one that loaded; pageIndex is only increased on
        // success, so a failed load-more asks for the same page again (pageIndex 1 requests 2, and
        // success makes it 2).
        feedRequest.params.pageNo = pageIndex + 1;
        shortVideoLoader.loadMore(feedRequest);
    }

    public void startLoad(boolean refresh, LoadType loadType) {
        // Replaces feedRequest with a fresh page-1 request, so onFeedRefreshed later reads its
        // items from this new object.
        feedRequest = new FeedRequest();
        feedRequest.params.set(channelId, 1,
                AppConstants.FeedParams.SOURCE,
                AppConstants.FeedParams.FORMAT,
                AppConstants.FeedParams.VERSION,
                AppConstants.FeedParams.PAGE_SIZE);

        try {
            adapter.clearPositions();
            shortVideoLoader.start(feedRequest);
        } catch (Exception e) {
            // Any exception from starting the load is logged and not rethrown, so no result code
            // is posted for this attempt.
            LogUtils.logError(TAG, "startLoad.error=" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.net_error_area) {
            // Retries only when nothing is shown, so a tap cannot reload over existing content.
            if(videoItems.size() == 0){
                handler.sendEmptyMessageDelayed(-10001, 300);
            }
        }
    }

    public final void onFeedRefreshed(boolean success, Object errorType) {
        listView.onRefreshComplete();
        // The errorType argument is not read; on success with zero items the old list and error
        // area stay unchanged.
        if (success) {
            pageIndex = 1;
            List<VideoItem> newItems = toVideoItems(feedRequest.getItems());
            if (newItems.size() > 0) {
                videoItems.clear();
                titleMap.clear();
                errorArea.setVisibility(View.GONE);
                for (VideoItem videoItem : newItems) {
                    videoItems.add(videoItem);
                    titleMap.put(videoItem.getUrl(), videoItem.getTitle());
                }
                AdClickUploadManager.getInstance(context).reportFeedShow(feedRequest.reportData);

                // The advert window ends at the current list size, for example 20 videos give end
                // 20.
                feedAdvertData.setEnd(videoItems.size());
                loadingMoreView.showLoaded(feedRequest.getItems().size(), feedRequest.getTotal());
                // Adverts are requested after the videos are in place; they are inserted when
                // result 301 reaches appendFeedAdverts.
                startLoadFeedAdvertList();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (videoItems.size() == 0) {
                errorArea.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载更多完成
     */
    public final void onFeedLoaded(boolean success, Object errorType) {
        if (success) {
            // pageIndex is increased before the empty check, so a successful but empty page still
            // moves paging forward.
            pageIndex++;
            List<VideoItem> newItems = toVideoItems(feedRequest.getItems());
            if (newItems.size() > 0) {
                for (VideoItem videoItem : newItems) {
                    videoItems.add(videoItem);
                    if (!titleMap.containsKey(videoItem.getUrl())) {
                        titleMap.put(videoItem.getUrl(), videoItem.getTitle());
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadingMoreView.showLoaded(videoItems.size(), feedRequest.getTotal());
                // beg moves up by one for each loaded page while end follows the list size.
                feedAdvertData.setBeg(feedAdvertData.getBeg() + 1);
                feedAdvertData.setEnd(videoItems.size());
                loadFeedAdvertListMore();
                AdClickUploadManager.getInstance(context).reportFeedShow(feedRequest.reportData);
            }
        } else if (errorType instanceof HttpTaskCallback.ExceptionType) {
            switch ((HttpTaskCallback.ExceptionType) errorType) {
                case NET_EXCEPTION:
                    loadingMoreView.showError("网络连接失败，请检查您的网络设置");
                    break;
                default:
                    loadingMoreView.showError("网络不给力");
                    break;
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Delays clearing the loader's running flag by 500 ms after a load-more result.
                shortVideoLoader.setRunning(false);
            }
        }, 500L);
    }

    public final void startLoadFeedAdvertList() {
        // If adverts are already loading, this call is dropped, not queued.
        if (advertLoader.isRunning() == false) {
            LogUtils.logInfo(TAG, "startLoadFeedAdvertList...");
            advertLoader.load(feedAdvertData);
        }
    }

    public void loadFeedAdvertListMore() {
        // Uses refresh on the advert loader, where the first advert load uses load; it is guarded
        // the same way by isRunning.
        if (advertLoader.isRunning() == false) {
            LogUtils.logInfo(TAG, "loadFeedAdvertListMore...");
            advertLoader.refresh(feedAdvertData);
        }
    }

    public final void onAdvertLoadFailed(Object errorType) {
        if (errorType instanceof HttpTaskCallback.ExceptionType) {
            LogUtils.logInfo(TAG, "onLoadShortFeedAdvertListCompleted  EXCEPTION_TYPE= "
                    + (HttpTaskCallback.ExceptionType) errorType);
        }
    }

    public final void appendFeedAdverts() {
        // Item type 1 marks an advert row, which onItemClick uses to send clicks to the browser
        // instead of the player.
        if (feedAdvertData.getSize() > 0) {
            LogUtils.logInfo(TAG, "mFeedAdvertData.size()= " + feedAdvertData.getSize());
            for (int i = 0; i < feedAdvertData.getSize(); i++) {
                final VideoItem videoItem = new VideoItem();
                final AdvertItem ad = feedAdvertData.getItem(i);
                final int itemViewType = 1;
                videoItem.setItemType(itemViewType);
                videoItem.setAdvert(ad);
                videoItem.setIsAdvert(true);
                // Accepts positions from 0 up to the current size, so with 10 items a releasePos
                // of 10 is allowed and 11 is skipped; items whose sponsor is "sdk" are skipped.
                // Each insertion makes the list longer, so later adverts are checked against the
                // larger size.
                if(ad.releasePos <= videoItems.size()
                        && ad.releasePos >= 0
                        && "sdk".equals(ad.sponsor) == false){
                    int dataPosition = ListingLoader.toDataPosition(
                            videoItems, ad.releasePos);
                    videoItems.add(dataPosition, videoItem);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (feedAdvertData != null) {
                // The advert window end is moved to the size that includes the inserted adverts.
                feedAdvertData.setEnd(videoItems.size());
            }
        }
    }

    public final List<VideoItem> toVideoItems(List<FeedRequest.ItemData> itemList) {
        List<VideoItem> list = new ArrayList<VideoItem>();
        for (FeedRequest.ItemData itemData : itemList){
            // Null entries are dropped, so the result can be shorter than the response.
            if(itemData != null){
                final VideoItem i = new VideoItem();
                i.setId(itemData.id);
                i.setTitle(itemData.title);
                i.setUrl(itemData.url);
                i.setImageUrl(itemData.imageUrl);
                i.setDuration(itemData.duration);
                i.setHot(itemData.hot);
                // The hot value is stored both as hot and as hot text.
                i.setHotText(itemData.hot);
                i.setPlayCount(itemData.playCount);
                i.setSource(itemData.source);
                i.setVideoStream(itemData.videoStream);

                // Uses the channel current at conversion time, which the click report later reads
                // back from the item.
                i.setChannelId(channelId);

                i.setPageName("short_video_list_page");
                list.add(i);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(BaseAdapter itemAdapter, View v, int position, String groupId) {
        // Ignores positions outside the list, such as the footer row.
        if(position < 0 || position >= videoItems.size()){
            return;
        }
        VideoItem item = videoItems.get(position);

        if(item == null){
            return;
        }

        //广告位点击
        if(item.getItemType() == 1){
            if(item.getItemType() == 1
                    && item.getAdvert() != null
                    && !TextUtils.isEmpty(item.getAdvert().clickUrl)){
                openUrl(item.getAdvert().clickUrl);
                if(item.getAdvert() != null){
                    AdTracker.getInstance(getContext())
                            .reportClick(item.getAdvert());
                }
            }
            return;
        }

        final List<BasicNameValuePair> extParam = new ArrayList<BasicNameValuePair>();
        extParam.add(new BasicNameValuePair("video_channel_id", String.valueOf(item.getChannelId())));
        // Reports the video click with its channel before opening the player.
        AdClickUploadManager.getInstance(context).reportVideo(extParam, item.getReportParam());

        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setClass(context, VideoListPlayerActivity.class);
        final String from = "";
        it.putExtra("videoFrom", from);
        it.putExtra("shortVideoUrl", item.getUrl());
        it.putExtra("shortVideoHot", item.getHot());
        it.putExtra("title", item.getTitle());
        it.putExtra("imghurl", item.getImageUrl());
        it.putExtra("video_stream", item.getVideoStream());

        it.putExtra("terminal", terminal);
        it.putExtra("channelId", channelId);
        it.putExtra("appid", appId);

        final List<VideoItem> moreVideos = new ArrayList<VideoItem>();
        // Collects up to five neighbouring items, which may include adverts, for the player; a
        // list of five or fewer gives an empty list. With 20 items and position 3 it takes items
        // 4–8. With 8 items and position 5 the start is 5-(5-3+1)=2, so it takes items 2, 3, 4, 6
        // and 7.
        if(videoItems.size() > 5){
            if(videoItems.size() - (position + 1) >= 5){
                for(int i = position + 1;i < position + 1 + 5;i++){
                    moreVideos.add(videoItems.get(i));
                }
            }else{
                for(int i = (position - (5 - (videoItems.size() - position) + 1));i < videoItems.size();i++){
                    if(i != position){
                        moreVideos.add(videoItems.get(i));
                    }
                }
            }
        }

        // The neighbour list is put in the shared cache before the player starts.
        VideoListCache.getInstance().setItems(moreVideos);
        if(getActivity() != null){
            // Starting from an Activity allows the slide transition without a new task.
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(it);
            getActivity().overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        }else{
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
    }

    public final void openUrl(String url) {
        // Empty or null URLs do nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent it = new Intent();
            it.setClass(context, SimpleBrowserActivity.class);
            // Always adds NEW_TASK because context may not be an Activity.
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("url", url);
            context.startActivity(it);
        }
    }

    @Override
    public boolean isValid() {
        // Always reports this view as valid.
        return true;
    }

    public class ScrollListener implements AbsListView.OnScrollListener{

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Forwards every event to PauseOnScrollListener so image loading follows the scroll
            // state.
            scrollDelegate.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            // Skips the top position, so a list showing its first row never triggers load-more.
            if (firstVisibleItem != 0) {
                // In practice the equality test decides: with 22 rows, first 15 and 7 visible,
                // 15+7 equals 22, so more is loaded.
                if (firstVisibleItem + visibleItemCount > totalItemCount - 2
                        && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount == totalItemCount
                        && videoItems != null && videoItems.size() > 0) {

                    if (NetStateUtil.isNetworkAvailable()) {
                        loadMore();
                    } else {
                        // When offline, no request is made and the footer shows the error instead.
                        loadingMoreView.showError("网络连接失败，请检查您的网络设置");
                    }

                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            scrollDelegate.onScrollStateChanged(absListView, i);
        }
    }

    public void setActivity(Activity activity){
        // Decides how onItemClick launches the player; it can be set at any time before a click.
        this.activity = activity;
    }
}
