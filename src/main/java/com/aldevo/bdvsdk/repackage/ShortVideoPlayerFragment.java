/*
 * Shows a short-video player above a list of related videos and advert rows, with the title bar,
 * list and player kept in one fragment. onCreateView inflates once and runs readIntentExtras,
 * initPlayerArea and initListView in that order, seeds the list with the launch video and cached
 * items, and posts handler messages that start the related-video request and the first playback.
 * Loader results come back as messages to handleMessage: related items are inserted after row 0,
 * then advert rows are merged in at their release positions. currentIndex is the shared playing
 * and selected row, and every insert at or before it shifts it so the adapter selection stays on
 * the same video. Orientation changes resize the player area and hide or show the surrounding
 * views.
 */
package com.aldevo.bdvsdk.repackage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.video.lib.ui.web.SimpleBrowserActivity;
import com.baidu.video.lib.ui.widget.LoadingMoreView;
import com.baidu.video.player.PlayerView;
import com.handmark.pulltorefresh.library.PullToRefreshFlingListView;
import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ShortVideoPlayerFragment extends Fragment implements View.OnClickListener, Validatable, PlayerViewFragment.OnVideoNameListener {
    public static final String TAG = ShortVideoPlayerFragment.class.getSimpleName();
    public FragmentActivity activity;
    public Context context;

    public ViewGroup rootView;
    public RelativeLayout playerArea;

    public PullToRefreshFlingListView listView;
    public FlingListView refreshableListView;
    public LoadingMoreView loadingMoreView;
    public View headerView;

    public ImageView backButton;
    public TextView titleText;
    public View topTitleArea;
    public RelativeLayout titleBar;
    public PlayerViewFragment videoPlayer;
    public View backgroundMaskView;
    /**
     * Full display sides from getRealMetrics, used for the landscape surface size.
     */
    public int realShortSide;
    public int realLongSide;

    /**
     * Portrait player size set in initPlayerArea; both stay 0 until then.
     */
    public int playerWidth = 0;
    public int playerHeight = 0;
    /**
     * Screen sides from getMetrics, independent of orientation.
     */
    public int longSide;
    public int shortSide;

    public int channelId;
    public String videoFrom;
    public String videoUrl;
    public String videoTitle;
    public String hotTag;
    public String imageUrl;
    public String streamUrl;
    /**
     * Video described by the launch intent. It stays null when the intent has no extras, and then
     * nothing is added at row 0 and message 1101 plays nothing.
     */
    public VideoItem initialVideo;

    /**
     * Detail mode disables pull-to-refresh, reserves space the height of the player, keeps a
     * selected row and uses the detail advert position.
     */
    public boolean isDetailMode = true;
    public boolean isFullScreen;

    /**
     * Handed to the adapter, so each change here is followed by notifyDataSetChanged. The
     * copy-on-write list allows iteration while adverts and feed items are inserted, at the cost
     * of copying the array on each add.
     */
    public final List<VideoItem> videoList = new CopyOnWriteArrayList<VideoItem>();

    public ListLoader recommendLoader;
    public MiniVideoAdapter videoAdapter;
    /**
     * readIntentExtras fills its params and onFeedLoaded reads its items.
     */
    public RelateResponse feedData = new RelateResponse();
    public ActionLoader collectLoader;

    public ListingLoader feedAdvertLoader;
    public FeedDataSet feedAdvertData;

    /**
     * Row of the video playing or selected; kept equal to the adapter's selected position.
     */
    public int currentIndex = 0;

    public ShortVideoPlayerFragment() {
        super();
        // Built in the constructor so the view set-up steps can configure it before any request.
        feedAdvertData = new FeedDataSet("shortVideoFeed");
    }

    /**
     * Passed to each loader in readIntentExtras; handleMessage reacts to the codes sent to it.
     */
    public final Handler handler = new SafeHandler(this).getHandler();

    public final void initPlayerArea() {

        // Needs rootView inflated, and channelId already read by readIntentExtras for the block
        // sign below.
        playerArea = (RelativeLayout) rootView.findViewById(R.id.player_area);
        computeScreenSize();
        playerWidth =  shortSide;
        // A 16:9 height from the short side: for a 1080-pixel short side, 1080 * 0.5625 = 607.5,
        // truncated to 607.
        playerHeight = (int) (playerWidth * 0.5625);
        setViewSize(playerArea, playerWidth, playerHeight);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.video_img);

        RelativeLayout topContainer = (RelativeLayout) rootView.findViewById(R.id.player_video_img_layout);


        backButton = (ImageView) rootView.findViewById(R.id.video_detail_titlebar_back_btn);
        titleText  = (TextView) rootView.findViewById(R.id.video_detail_titlebar_title_text);
        TextView subTitleText  = (TextView) rootView.findViewById(R.id.mini_sub_title);


        titleBar = (RelativeLayout) rootView.findViewById(R.id.video_detail_titlebar);
        topTitleArea = rootView.findViewById(R.id.top_title_area);

        backgroundMaskView = rootView.findViewById(R.id.background_mask_view);

        // Title text clicks also reach onClick, which only acts on the back button.
        titleBar.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);

        // Created here because initListView adds it as the list footer.
        loadingMoreView = new LoadingMoreView(context);
        loadingMoreView.setVisibility(View.GONE);
        // channelId comes from the intent; without extras the sign ends in 0.
        feedAdvertData.setBlockSign("video_sdk_" + channelId);
    }

    public final void initListView() {

        // Sets listView, which the following lines need.
        initHeaderView();
        listView.setDisableScrollingWhileRefreshing(true);
        listView.setVisibility(View.VISIBLE);
        if (isDetailMode) {
            listView.setPullToRefreshEnabled(false);
            // The padding holder is made exactly as tall as the player area.
            View paddingHolder = rootView.findViewById(R.id.padding_holder);
            ViewGroup.LayoutParams params = paddingHolder.getLayoutParams();

            params.height = playerHeight;

            paddingHolder.setLayoutParams(params);
            backgroundMaskView.setVisibility(View.VISIBLE);
        }
        refreshableListView = (FlingListView) listView.getRefreshableView();

        videoAdapter = new MiniVideoAdapter(activity, videoList

                ,
                getDefaultIndex()
                );
        videoAdapter.setShowPlayer(isDetailMode);

        videoAdapter.setFilterKeyword("shortVideoFeed");
        videoAdapter.setItemClickListener(itemClickListener);
        videoAdapter.setSelectMode(true);

        refreshableListView.setAdapter(videoAdapter);
        refreshableListView.addFooterView(loadingMoreView, null, true);

        // Created here and placed into the player area by addPlayerFragment.
        videoPlayer = new PlayerViewFragment();
        videoPlayer.setPlayerStateListener(playerStateListener);
        videoPlayer.initOrientationController(activity);
        videoPlayer.setControllerVisibilityListener(new PlayerView.OnControllerVisibilityListener() {

            @Override
            public void onControllerVisibilityChanged(boolean isShow) {
                showControls(isShow);

            }
        });
        videoPlayer.setPlayerListener(this);

        // autoPlayCallback.onClose picks and plays the next non-advert row when the player invokes
        // this listener.
        videoPlayer.setControllerCloseListener(autoPlayCallback);
        addPlayerFragment();
        feedAdvertData.setBeg(0);
    }

    public final void addPlayerFragment() {
        // Returns when the player is already attached, so a second call does not replace it.
        if (videoPlayer.isAdded()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.player_area, videoPlayer);
        // Unlike commit, this does not throw if the fragment state is already saved, though the
        // change can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public final void initHeaderView() {
        headerView = rootView.findViewById(R.id.video_header);
        headerView.setBackgroundColor(Color.TRANSPARENT);
        listView = (PullToRefreshFlingListView) rootView.findViewById(R.id.list_vew);

        TextView titleTextView = (TextView) headerView.findViewById(R.id.video_title);
        TextView durationTextView = (TextView) headerView.findViewById(R.id.time);
        View collectContainer = headerView.findViewById(R.id.collect);
        ImageView collectIcon = (ImageView) headerView.findViewById(R.id.collect_icon);
        TextView collectTextView = (TextView) headerView.findViewById(R.id.collect_text_view);
        TextView contentTextView = (TextView) headerView.findViewById(R.id.content);
        View miniVideoDivider = (View) headerView.findViewById(R.id.mini_video_divider);
        miniVideoDivider.setBackgroundColor(getActivity().getResources().getColor(R.color.list_divider_color_with_player));
    }

    @Override
    public @Nullable
    View getView() {
        return super.getView();
    }

    /**
     * Fills shortSide and longSide from getMetrics and the real sides from getRealMetrics,
     * independent of orientation. For a 1080 by 1920 screen, shortSide is 1080 and longSide 1920
     * whether held in portrait or landscape.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void computeScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (width > height) {
            shortSide = height;
            longSide =  width;
        } else {
            shortSide =  width;
            longSide = height;
        }
        // getRealMetrics needs API 17; older devices reuse the getMetrics values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
            if (width > height) {
                realShortSide = height;
                realLongSide =  width;
            } else {
                realShortSide =  width;
                realLongSide = height;
            }
        } else {
            realShortSide = shortSide;
            realLongSide = longSide;
        }
    }

    /**
     * Dispatches the codes sent to the handler: loader results and running-flag resets, the
     * delayed hide of controls, an orientation re-apply, the first playback and the start of the
     * related-video request. Other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
        case -401:
            // delayed hide of the title controls
            this.showControls(false);
            break;
        // Related videos arrived; they are merged as a refresh.
        case 201:
            onFeedLoaded(true, msg.obj);
            break;
        case 202:
            // Only clears the running flag; the list is left as it was.
            recommendLoader.setRunning(false);
            break;
        case 2102:
            collectLoader.setRunning(false);
            break;
        // Sent by onResume to re-apply the layout for the current orientation.
        case 2005:
            setPlayerOrientation(getResources().getConfiguration().orientation);
            break;
        // Adverts are merged before the running flag is cleared.
        case 301:
            appendFeedAdverts();
            feedAdvertLoader.setRunning(false);
            break;
        case 302:
            onFeedAdvertFailed(msg.obj);
            feedAdvertLoader.setRunning(false);
            break;
        // Sent by each onCreateView call; plays the launch video at row 0, where addInitialVideo
        // put it.
        case 1101:
            if (initialVideo != null) {
                playVideo(initialVideo, 0);
            }
            break;
        // Sent once, after the list is seeded.
        case 10001:
            recommendLoader.start(feedData);
            break;
        default:
            break;
        }
    }

    public final boolean isPlayerAdded() {

        return videoPlayer != null && videoPlayer.isAdded();
    }

    @Override
    public boolean isValid() {
        return isAdded() && !isDetached();
    }

    /**
     * Skips when a request is already running; codes 301 and 302 clear that flag. In detail mode
     * both the request position and the adapter filter keyword switch to the detail value,
     * replacing the keyword set in initListView.
     */
    public final void loadFeedAdverts() {
        if(!feedAdvertLoader.isRunning()) {
            LogUtils.logInfoWithTag(TAG, "startLoadFeedAdvertList...");
            if (isDetailMode) {
                feedAdvertData.setPosition("shortVideoDetailFeedSA");
                if (videoAdapter != null) {
                    videoAdapter.setFilterKeyword("shortVideoDetailFeedSA");
                }
            }
            feedAdvertLoader.load(feedAdvertData);
        }
    }

    /**
     * Only logs; the list is left unchanged.
     */
    public final void onFeedAdvertFailed(final Object arg) {
        if (arg instanceof HttpTaskCallback.ExceptionType) {

            LogUtils.logInfoWithTag(TAG, "onLoadShortFeedAdvertListCompleted  EXCEPTION_TYPE= " + (HttpTaskCallback.ExceptionType) arg);
        }
    }

    /**
     * Wraps each advert in a VideoItem of type 1 and inserts it at the index derived from its
     * releasePos. Adverts whose releasePos is negative or past the last insertable index, and
     * those whose sponsor is "sdk", are dropped.
     */
    public final void appendFeedAdverts() {

        if (feedAdvertData.getSize() > 0) {
            LogUtils.logInfoWithTag(TAG, "mFeedAdvertData.size()= " + feedAdvertData.getSize());
            for (int i = 0; i < feedAdvertData.getSize();i++) {
                VideoItem item = new VideoItem();
                item.setItemType(1);
                AdvertItem adv = feedAdvertData.getItem(i);
                item.setAdvert(adv);

                // a trailing item of type 3 stays at the end of the list
                int offsetToBack = 0;
                if (videoList.size() > 0) {
                    VideoItem vi = videoList.get(videoList.size() - 1);
                    if (vi != null
                            && vi.getItemType() == 3) {
                        offsetToBack = 1;
                    }
                }
                // Recomputed for each advert because every insert grows the list. Example: 5 rows
                // with a type-3 row last gives maxEnd 4, so releasePos 4 is accepted and 5 is not.
                int maxEnd = offsetToBack == 1 ?
                        (videoList.size() - 1) : videoList.size();
                int position = adv.releasePos;

                // The range check uses the raw releasePos; toDataPosition then maps it to the
                // insertion index.
                if (position <= maxEnd && position >= 0) {

                    if (!"sdk".equals(adv.sponsor)) {
                        position = ListingLoader.toDataPosition(videoList, adv.releasePos);
                        videoList.add(position, item);
                        // An insert at or before the selected row pushes it down one, so
                        // currentIndex 3 with an insert at 2 becomes 4 and the selection stays on
                        // the same video.
                        if (isDetailMode && currentIndex >= position) {
                            videoAdapter.setSelectedPosition(++currentIndex);
                        }
                    }
                }
            }

            // The adapter is refreshed once after all inserts, not per advert.
            if (videoAdapter != null) {
                videoAdapter.setViewMode(currentIndex);
                videoAdapter.notifyDataSetChanged();
            }

            if (feedAdvertData != null) {
                // Records the grown list size as the advert range end.
                feedAdvertData.setEnd(videoList.size());
            }
        }
    }

    /**
     * Row 0 holds the launch video, which message 1101 plays at index 0.
     */
    public final void addInitialVideo() {
        VideoItem video = initialVideo;
        if (video != null) {
            videoList.add(0, video);
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cached items follow the launch video; an empty or null cache changes nothing.
     */
    public final void addCachedVideos() {
        List<VideoItem> videoItems = VideoListCache.getInstance().getItems();
        if (videoItems != null && videoItems.size() > 0) {
            videoList.addAll(videoItems);
            videoAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_detail_titlebar_back_btn) {

            // Playback stops before the activity's back handling runs.
            videoPlayer.stopPlayback();

            getActivity().onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtils.logInfoWithTag(TAG, "onConfigurationChanged");
        if (newConfig != null) {
            LogUtils.logInfo("BDVSDK", "PlayerFragment onConfigurationChanged:value=" + newConfig.orientation);
        }
        // Re-lays out the player and surrounding views for the new orientation.
        if (newConfig != null) {
            setPlayerOrientation(newConfig.orientation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    /**
     * Without a container no view is created. rootView is kept on the instance, so inflation, the
     * init steps, the list additions and the feed request run once even if the view is requested
     * again; only the first playback is posted every time.
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if(container == null) {
            return null;
        }
        // Refreshed on every call, even when rootView is reused.
        activity = getActivity();
        context = getActivity().getBaseContext();

        if (rootView == null) {
            // Order matters: readIntentExtras creates the loaders and sets channelId,
            // initPlayerArea sets the player height and footer view, and initListView uses both
            // before the list is seeded.
            rootView = (ViewGroup) inflater.inflate(R.layout.player_layout, container, false);
            readIntentExtras();
            initPlayerArea();
            initListView();
            addInitialVideo();
            addCachedVideos();
            // Handled later from the handler's queue, so the request starts after this set-up
            // finishes.
            handler.sendEmptyMessageDelayed(10001, 0L);
        }

        handler.sendEmptyMessageDelayed(1101, 0L);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onPause() {

        super.onPause();

        StatHelper.onPause(getActivity());
    }

    @Override
    public void onResume() {

        super.onResume();

        // When the player has not resumed itself, the screen mode is updated and message 2005
        // re-applies the orientation layout.
        if (!videoPlayer.isPlayerResumed()) {
            videoPlayer.updateScreenMode();
            handler.sendEmptyMessage(2005);
        }

        StatHelper.onResume(getActivity());

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("video_channel_id", String.valueOf(channelId)));
        // Reports a page show tagged with the channel id on each resume.
        AdClickUploadManager.getInstance(context).reportPage(params, "?page_show=videodetail");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();

    }

    /**
     * Missing keys fall back to an empty string or 0. The loaders are created even when the intent
     * has no extras, because handleMessage and loadFeedAdverts use them directly.
     */
    public final void readIntentExtras() {
        Intent intent = getActivity().getIntent();

        if (intent != null && intent.getExtras() != null) {
            videoFrom = intent.getExtras().getString("videoFrom", "");
            videoUrl = intent.getExtras().getString("shortVideoUrl", "");
            hotTag = intent.getExtras().getString("shortVideoHot", "");
            videoTitle = intent.getExtras().getString("title", "");
            imageUrl = intent.getExtras().getString("imghurl", "");
            streamUrl = intent.getExtras().getString("video_stream", "");
            channelId = intent.getExtras().getInt("channelId", 0);

            initialVideo = new VideoItem();
            initialVideo.setUrl(videoUrl);
            initialVideo.setVideoFrom(videoFrom);
            initialVideo.setImageUrl(imageUrl);
            initialVideo.setTitle(videoTitle);
            initialVideo.setHot(hotTag);
            initialVideo.setVideoStream(streamUrl);
            initialVideo.setChannelId(channelId);
            // Seeds the related-video request with the launch video's url, title and image.
            feedData.params.update(AppConstants.FeedParams.type, videoUrl, videoTitle, "0", "hot", 1, 1, imageUrl);
        }
        recommendLoader = new ListLoader(context, handler);
        collectLoader = new ActionLoader(context, handler);
        feedAdvertLoader = new ListingLoader(context, handler);
    }

    /**
     * Always 0, the same start value as currentIndex.
     */
    public int getDefaultIndex() {
        return 0;
    }

    public VideoPlayController.OnCloseListener autoPlayCallback = new VideoPlayController.OnCloseListener() {

        @Override
        public void onClose() {

            // pick the next non-advert item, wrapping around to the start
            VideoItem videoItem = null;
            // currentIndex advances during the search, so it ends on the chosen row or the last
            // row. Example: rows [video, video, advert] with currentIndex 1: row 2 is an advert,
            // hasNext turns false, and the wrap restarts at 0 and plays row 0.
            while (hasNext()) {
                videoItem = videoList.get(++currentIndex);
                if (videoItem.getItemType() != 1) {
                    break;
                }
                videoItem = null;
            }
            // For an empty list currentIndex is left alone and nothing plays.
            if (videoItem == null) {
                if (videoList.size() > 0) {
                    currentIndex = 0;
                }
                // Checks rows from 0 while currentIndex is below the last index.
                while (hasNext()) {
                    videoItem = videoList.get(currentIndex);
                    if (videoItem.getItemType() != 1) {
                        break;
                    }
                    videoItem = null;
                    ++currentIndex;
                }
            }
            if (videoItem != null) {
                playVideo(videoItem, currentIndex);
                StatHelper.onEvent("item_short_video_auto_play", "");
            }
        }

        // False for an empty list, since 0 < -1 fails.
        public boolean hasNext() {
            return currentIndex < videoList.size() - 1;
        }
    };
    public PlayerViewFragment.PlayerStateListener playerStateListener = new PlayerViewFragment.PlayerStateListener() {

    };
    public BaseItemAdapter.ItemClickListener itemClickListener = new BaseItemAdapter.ItemClickListener() {


        @Override
        public void onItemClick(BaseAdapter adapter, View v, int position, String data) {

            // Clicking the row already playing does nothing.
            if (position != currentIndex) {
                VideoItem item = null;
                // An out-of-range position leaves item null and the click is ignored.
                try {
                    item = videoList.get(position);
                }
                catch (ArrayIndexOutOfBoundsException e) {

                }
                if (item == null) {
                    return;
                }
                switch (item.getItemType()) {
                    // Type 0 rows are played in place and reported, type 1 rows are adverts opened
                    // in a browser, and other types are ignored.
                    case 0:
                        highlightItem(position);

                        VideoItem videoItem = videoList.get(position);

                        videoPlayer.setVideoImage(R.drawable.video_detail_player_bg);
                        isFullScreen = true;

                        playVideo(item, position);

                        AdClickUploadManager.getInstance(context).reportVideo(videoItem.getReportInfo());
                        break;
                    case 1:
                        openVideoLink(v, position, item);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Only in detail mode; no work when both currentIndex and the adapter already point at
     * position.
     */
    public final void highlightItem(int position) {
        if (!isDetailMode) {
            return;
        }
        if(currentIndex == position && videoAdapter.getSelectedPosition() == position) {

        }
        else {
            currentIndex = position;
            videoAdapter.setSelectedPosition(position);
            videoAdapter.notifyDataSetChanged();
        }
    }

    public final void showControls(boolean isShow) {
        setControlsVisible(isShow, true);
    }

    /**
     * The view's layout params are cast, so its parent must be a RelativeLayout; sizes may be
     * pixels or MATCH_PARENT.
     */
    public final void setViewSize(View view, int width, int height) {

        LogUtils.logInfo("BDVSDK", "PlayerFragment setViewSize: width=" + width + ";height=" + height );
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public void setPlayerPlaying(boolean playing) {
        if (videoPlayer != null) {
            videoPlayer.onWindowFocusChanged(playing);
        }
    }

    /**
     * Landscape fills the screen with the player, hides the title bar, list and header, and sizes
     * the surface to the real long side by real short side. Any other orientation value takes the
     * else branch.
     */
    public final void setPlayerOrientation(int orientation) {
        LogUtils.logInfo("BDVSDK", "PlayerFragment setPlayerOrientation:orientation=" + orientation );

        if (videoPlayer != null) {

            LogUtils.logInfo("BDVSDK", "PlayerFragment setPlayerOrientation: p1" );
            videoPlayer.onPlayerStateChanged(orientation);
            // This local shadows the field of the same name, which is left unchanged here.
            boolean isFullScreen = orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Full-screen mode is only applied while the player area is shown.
            if (playerArea.getVisibility() == View.VISIBLE) {
                videoPlayer.applyFullscreenMode(activity , isFullScreen);
                LogUtils.logInfo("BDVSDK", "PlayerFragment setPlayerOrientation: p2" );
            }

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                setViewSize(playerArea, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleBar.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
                // Example: a 1080 by 2340 real screen gives a 2340 by 1080 surface.
                videoPlayer.setSurfaceSize(realLongSide, realShortSide);
                LogUtils.logInfo("BDVSDK", "PlayerFragment setPlayerOrientation: p3, mRealScreenHeight=" + realLongSide + "mRealScreenWidth=" + realShortSide );
            } else {
                // Outside landscape the player goes back to playerWidth by playerHeight and the
                // header, title bar and list are shown again.
                LogUtils.logInfo("BDVSDK", "PlayerFragment setPlayerOrientation: p4" );
                if (isFullScreen) {
                    setViewSize(playerArea, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    videoPlayer.setSurfaceSize(realShortSide, realLongSide);
                    LogUtils.logInfo("BDVSDK", "PlayerFragment setPlayerOrientation: p5" );
                } else {
                    setViewSize(playerArea, playerWidth, playerHeight);
                    videoPlayer.setSurfaceSize(playerWidth, playerHeight);

                    LogUtils.logInfo("BDVSDK", "PlayerFragment setPlayerOrientation: p6" );
                }

                headerView.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);

                titleBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);

                listView.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * True means the press was consumed: in landscape it calls setPlayerFullScreen(true) and stays
     * on this screen. In portrait it updates the controller and returns false so normal back
     * handling continues; without an attached player it returns false at once.
     */
    public boolean handleBackPressed() {
            if (!isPlayerAdded()) {
                return false;
            }
            boolean isPortrait = true;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setPlayerFullScreen(true);
                isPortrait = false;
            }
            if (isPortrait) {
                videoPlayer.updateControllerState(false, true);
                return false;
            }
            return true;
    }
    /**
     * Items without an advert or with an empty click url do nothing. Otherwise a single-top
     * browser opens with the advert's url extra and the click is reported.
     */
    public final void openVideoLink(View v, int position, VideoItem item) {
        if (item == null || item.getAdvert() == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getAdvert().getClickUrl())) {
            Intent intent = new Intent();
            intent.setClass(context, SimpleBrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", item.getAdvert().url);
            getActivity().startActivity(intent);
            if (item.getAdvert() != null) {
                AdTracker.getInstance(getContext()).reportClick(item.getAdvert());
            }
        }
    }

    /**
     * arg is not read; the new rows come from feedData.items.
     */
    public final void onFeedLoaded(boolean isRefresh, Object arg) {

        // Ends any pull-to-refresh animation first.
        listView.onRefreshComplete();
        if (isRefresh){
            List<VideoItem> retainList = toVideoItems(feedData.items);

            // New items go right after row 0, in response order, when the list already has more
            // than one row; otherwise they are appended.
            int position = 1;
            if(videoList.size() > 1) {

                for(VideoItem videoItem:retainList) {
                    videoList.add(position++ , videoItem);
                }
                // The selected item moves down by the number of items inserted before it.
                if (currentIndex >= 1) {
                    // Example: currentIndex 2 with 3 new items becomes 5.
                    currentIndex += retainList.size();
                    videoAdapter.setSelectedPosition(currentIndex);
                }
            }
            else {
                for(VideoItem videoItem:retainList) {
                    videoList.add(videoItem);
                }
            }
        }
        // With currentIndex still 0, row 0 is marked selected once rows exist.
        if (videoAdapter.getCount() > 0 && currentIndex == 0) {
            videoAdapter.setSelectedPosition(0);
        }

        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
            feedAdvertData.setEnd(videoList.size());
            // Adverts are requested only after the related videos are in the list.
            loadFeedAdverts();
        }

    }

    /**
     * playUrlList must not be null; null entries are skipped. clickViews fills both the play count
     * and the click count, and each item gets this fragment's channelId and a fixed videoFrom.
     */
    public final List<VideoItem> toVideoItems(List<RelateResponse.RelateItem> playUrlList) {

        List<VideoItem> list = new ArrayList<VideoItem>();

            for (RelateResponse.RelateItem playItem : playUrlList) {
                VideoItem videoItem = null;
                if (playItem != null) {
                    videoItem = new VideoItem();
                    videoItem.setTitle(playItem.title);
                    videoItem.setUrl(playItem.url);
                    videoItem.setImageUrl(playItem.imageUrl);
                    videoItem.setPubTime(playItem.pubTime);
                    videoItem.setDuration(playItem.duration);
                    videoItem.setPlayCount(playItem.clickViews);
                    videoItem.setClickViews(playItem.clickViews);
                    videoItem.setHot(playItem.hot);
                    videoItem.setVideoStream(playItem.videoStream);
                    videoItem.setChannelId(channelId);
                    videoItem.setVideoFrom("short_video_detail_page");

                    list.add(videoItem);
                }
            }
        return list;
    }

    public final void playVideo(VideoItem videoItem, int position) {

        // Set first so the selection, later inserts and autoplay all work from the new row.
        currentIndex = position;
        videoPlayer.playVideo(videoItem , channelId);
        // Selection and scrolling happen only when the adapter has rows.
        if (videoAdapter.getCount() > 0) {
            videoAdapter.setSelectedPosition(position);
            refreshableListView.smoothScrollToPosition(position);
            videoAdapter.notifyDataSetChanged();
        }
        // Hides the title controls and cancels any pending auto-hide.
        showControls(false);
        StatHelper.onEvent( "小窗_播放器_开始播放", "小窗_播放器_开始播放");
    }

    /**
     * Each call removes any pending -401 message, so only the latest auto-hide applies; when shown
     * with autoHide, the controls hide 5000 ms later through handleMessage.
     */
    public final void setControlsVisible(boolean isVisible, boolean autoHide) {
        int visible = isVisible ? View.VISIBLE : View.GONE;
        titleBar.setSelected(isVisible);
        topTitleArea.setVisibility(visible);

        handler.removeMessages(-401);
        if (isVisible && autoHide) {
            handler.sendEmptyMessageDelayed(-401, 5000L);
        }
    }

    @Override
    public void onVideoName(String title) {
        // The player's name goes to both the title bar and the header title.
        titleText.setText(title);
        ((TextView) headerView.findViewById(R.id.video_title)).setText(title);
    }
    public void setPlayerFullScreen(boolean isFullScreen) {
        if(videoPlayer != null) {
            videoPlayer.setVerticalMode(isFullScreen, activity);
        }
    }

}
