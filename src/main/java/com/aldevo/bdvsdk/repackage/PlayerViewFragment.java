/*
 * Hosts one video player screen. It inflates the layout once, builds a VideoPlayController bound
 * to the PlayerView's view controller, and relays play requests, progress updates and orientation
 * requests between them. Resuming playback is driven by shared flags. onResume,
 * onWindowFocusChanged and a phone-state receiver each choose whether resumeRunnable is posted
 * now, when window focus returns, or when a ringing call goes idle. The host must call
 * initOrientationController before any orientation request and must forward window focus changes
 * to onWindowFocusChanged; otherwise hasFocus stays false and every resume waits for focus.
 */
package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.video.player.PlayerErrorView;
import com.baidu.video.player.PlayerView;
import com.aldevo.libbdvsdk.R;

public class PlayerViewFragment extends Fragment implements View.OnClickListener, Validatable {

    private static final String TAG = PlayerViewFragment.class.getSimpleName();
    /**
     * Built around this fragment. onWindowFocusChanged sends message 9001 through it, and
     * TaskDispatcher is also given it.
     */
    private final Handler handler = new SafeHandler(this).build();
    private Context context;
    /**
     * The hosting activity captured in onCreateView; the orientation callbacks pass it on.
     */
    private FragmentActivity activity;
    private TaskDispatcher actionHelper;
    private OnVideoNameListener nameListener;
    private VideoPlayController playerController = null;
    private VideoInfoResponse videoListSource;
    private ViewGroup rootView;
    private VideoItem videoInfo;
    private PlayerView playerView;
    private PlayerView.ViewController viewController = null;
    private PlayerErrorView errorView;
    private ProgressBar progressBar;
    private ImageView videoImage;
    private View playButton;
    private RelativeLayout imgLayout;
    private KeyguardManager keyguardManager;
    private OrientationController orientationController;
    /**
     * Last duration applied as the progress bar's max. setProgressVisible keeps the bar hidden
     * until this is positive.
     */
    private int maxProgress;
    private VideoPlayController.OnCloseListener controllerListener;
    private PlayerView.OnControllerVisibilityListener visibilityListener;
    private boolean surfaceReady = false;
    private boolean progressShown;
    /**
     * The value 6 selects portrait in initViews, updateScreenMode and onPlayerStateChanged.
     */
    private int playerType = 0;
    private int pageSource;
    private boolean hasFocus = false;
    /**
     * Set when a resume had to wait for window focus. onWindowFocusChanged consumes it, and
     * onPause clears it.
     */
    private boolean pendingFocusResume = false;
    private boolean gestureEnabled = false;
    private boolean playerResumed = false;
    /**
     * Set once loadVideo starts a video; resumeRunnable does nothing until then.
     */
    private boolean startPlay = false;
    private boolean pendingPlay = false;
    /**
     * True from a RINGING broadcast until IDLE. While it is set, onResume and focus changes only
     * mark a resume as pending.
     */
    private boolean inPhoneCall = false;
    private boolean resumeOnFocus = true;
    /**
     * Marks a resume that was skipped during a call, so the IDLE broadcast can schedule it.
     */
    private boolean resumePending = false;
    private boolean active = true;
    private String portImageUrl;

    // Registered in onCreate and unregistered in onDestroy, so a call is tracked for as long as
    // the fragment lives.
    private BroadcastReceiver phoneStateReceiver;

    {
        phoneStateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The call state arrives as a string extra and is compared with the three
                // TelephonyManager states.
                String phoneState = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
                if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    LogUtils.logDebug("lrc -- state: IDLE 挂断");
                    // Broadcasts are ignored while the fragment is detached or has no controller,
                    // so call tracking only runs once a player exists.
                    if (!isAdded() || getActivity() == null || getPlayerController() == null) {
                        return;
                    }
                    // Only a call first seen as RINGING leads to a resume here. An outgoing call
                    // goes straight to OFFHOOK, so it never sets inPhoneCall.
                    if (isInPhoneCall()) {
                        if (isResumePending()) {
                            LogUtils.logInfo(getLogTag(), "PhoneCall off, resumeHandler()");
                            // Cleared before scheduling, so a repeated IDLE broadcast does not
                            // post the runnable twice.
                            setResumePending(false);
                            scheduleResume();
                        }
                        setInPhoneCall(false);
                    }
                } else if (phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    LogUtils.logDebug("lrc -- state: OFFHOOK 接通");
                } else if (phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    LogUtils.logDebug("lrc -- state: RINGING 响铃");
                    if (!isAdded() || getActivity() == null || getPlayerController() == null) {
                        return;
                    }
                    setInPhoneCall(true);
                }
            }
        };
    }

    /**
     * Callbacks through which the PlayerView asks this fragment for state and pushes progress.
     * Most of them delegate to the fragment's own fields or methods.
     */
    public PlayerView.ControlCallback playerListener = new PlayerView.ControlCallback() {
        @Override
        public boolean isGestureEnabled() {
            return PlayerViewFragment.this.isGestureEnabled();
        }

        @Override
        public void updateProgress(int position, int duration) {
            if (getProgressBar() == null) {
                return;
            }

            // The max changes only when a positive duration differs from the cached one. For
            // example, a duration of 0 while loading keeps the old max.
            if ((duration > 0) && (getMaxProgress() != duration)) {
                getProgressBar().setMax(duration);
                maxProgress = duration;
            }

            // Negative positions are ignored, and the bar keeps its last value.
            if (position >= 0) {
                getProgressBar().setProgress(position);
            }
        }

        @Override
        public void onPlayStateChanged(boolean playing) {
        }

        @Override
        public boolean isSurfaceReady() {
            return PlayerViewFragment.this.isSurfaceReady();
        }

        @Override
        public void updateSecondaryProgress(int progress) {
            if (getProgressBar() != null) {
                getProgressBar().setSecondaryProgress(progress);
            }
        }

        @Override
        public void requestVertical(boolean vertical) {
            // Routed through setVerticalMode, which may turn the request into false.
            setVerticalMode(vertical, activity);
        }

        @Override
        public boolean canPlay() {
            return PlayerViewFragment.this.canPlay();
        }

        @Override
        public void requestHorizontal(boolean horizontal) {
            setHorizontalMode(horizontal, activity);
        }

        @Override
        public void onControllerShown(boolean shown) {
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public void setProgressVisible(boolean visible) {
            if (getProgressBar() == null) {
                return;
            }
            int i;
            // Visible only when requested, progressShown is set, and a duration has arrived. For
            // example, visible=true with maxProgress 0 still gives GONE.
            if ((visible) && (isProgressShown()) && (getMaxProgress() > 0)) {
                i = 1;
            } else {
                i = 0;
            }
            getProgressBar().setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public PlayerErrorView getErrorView() {
            return PlayerViewFragment.this.getErrorView();
        }

        @Override
        public void onToggleOrientation() {
            // Requires initOrientationController to have run.
            getOrientationController().toggle();
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public boolean isLocked() {
            return false;
        }

        @Override
        public void setPlayerVisibility(int visibility) {
            PlayerViewFragment.this.setPlayerVisibility(visibility);
        }
    };
    /**
     * Starts true, so resumeRunnable does nothing until the first onPause clears it; no code in
     * this class sets it back to true.
     */
    private boolean mDisableResumePlay = true;
    /**
     * Posted by scheduleResume. It rechecks every condition on each run.
     */
    private Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.logInfo(getLogTag(), " resume runnable mStartPlay=" + isStartPlay() + " , mDisableResumePlay=" + isResumeDisabled());
            if (isStartPlay() && !isResumeDisabled() && (getPlayerController() != null) && isAdded()) {
                // If focus was lost between posting and running, the resume is parked for
                // onWindowFocusChanged.
                if (!hasFocus()) {
                    LogUtils.logInfo(getLogTag(), "Focus lose when exec Runnable, don't resume play now, resume on onWindowFocusChanged");
                    setPendingFocusResume(true);
                    return;
                }
                // When the manager is null or the screen is still locked, control falls to the
                // repost below and the check repeats after 200 ms.
                if ((getKeyguardManager() != null) && (!getKeyguardManager().inKeyguardRestrictedInputMode())) {
                    LogUtils.logInfo(getLogTag(), "resume play runnable!!!!");
                    // Once resumePlayback has set pendingPlay, later resumes go straight to the
                    // controller and skip the resumeActivity check and the portrait beforeResume
                    // step.
                    if (isPendingPlay()) {
                        getPlayerController().resumeActivity(false);
                        getPlayerController().resumePlayback();
                    } else {
                        resumePlayback();
                    }
                    return;
                }
                ThreadUtil.postDelayed(this, 200L);
            }
        }
    };

    private boolean isSurfaceReady() {
        return surfaceReady;
    }

    /**
     * Reapplies portrait mode from playerType. It does nothing before initViews has created the
     * controller.
     */
    public void updateScreenMode() {
        if (playerController != null) {
            playerController.setPortrait(playerType == 6);
        }
    }

    private boolean isInPhoneCall() {
        return inPhoneCall;
    }

    private void setInPhoneCall(boolean inPhoneCall) {
        this.inPhoneCall = inPhoneCall;
    }

    private boolean isResumePending() {
        return resumePending;
    }

    private void setResumePending(boolean pending) {
        resumePending = pending;
    }

    private boolean isPendingPlay() {
        return pendingPlay;
    }

    private boolean hasFocus() {
        return hasFocus;
    }

    private void setPendingFocusResume(boolean hasResume) {
        pendingFocusResume = hasResume;
    }

    private KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    private ProgressBar getProgressBar() {
        return progressBar;
    }

    private OrientationController getOrientationController() {
        return orientationController;
    }

    private int getMaxProgress() {
        return maxProgress;
    }

    private boolean isProgressShown() {
        return progressShown;
    }

    private boolean isStartPlay() {
        return startPlay;
    }

    private boolean isResumeDisabled() {
        return mDisableResumePlay;
    }

    public boolean isPlayerResumed() {
        return playerResumed;
    }

    public boolean isGestureEnabled() {
        return gestureEnabled;
    }

    private String getLogTag() {
        return TAG;
    }

    private VideoPlayController getPlayerController() {
        return playerController;
    }

    /**
     * Hands the held list data to TaskDispatcher; nothing happens while videoListSource is null.
     */
    public void openVideoList() {
        if (videoListSource != null) {
            actionHelper.startTask(videoListSource);
        }
    }

    /**
     * Copies the list response's fields into a new VideoItem, tags it with this fragment's
     * pageSource and a fixed list-page source, then plays it through loadVideo.
     */
    public void playFromList() {
        if (videoListSource != null) {
            VideoInfoResponse.VideoInfoData data = videoListSource.getData();
            VideoItem item = new VideoItem();
            item.setUrl(data.url);
            item.setTitle(data.title);
            item.setImageUrl(data.imageUrl);
            item.setDuration(data.duration);
            item.setPubTime(data.pubTime);
            item.setVideoStream(data.videoStream);
            item.setPageSource(pageSource);
            item.setSource("short_video_list_page");
            loadVideo(item);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // 301 plays the held list data, 1100 hands it to TaskDispatcher, and 9001 makes a hidden
        // player view visible again. Other codes are ignored.
        switch (msg.what) {
            case 301: {
                playFromList();
                break;
            }
            case 1100: {
                openVideoList();
                break;
            }
            case 9001: {
                if ((playerView != null) && (playerView.getVisibility() != View.VISIBLE)) {
                    playerView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public boolean isValid() {
        // Valid while added to an activity and not detached.
        return isAdded() && !isDetached();
    }

    /**
     * Nothing happens unless resumeActivity returns true. Portrait players get beforeResume
     * before playback restarts, and pendingPlay marks that the full path has run once.
     */
    private void resumePlayback() {
        if (playerController == null) {
            return;
        }
        if (playerController.resumeActivity()) {
            if (playerController.portrait && (viewController != null)) {
                viewController.beforeResume();
            }
            pendingPlay = true;
            playerController.resumePlayback();
        }
    }

    public void stopPlayback() {
        if (playerController != null) {
            playerController.onBack(false, true);
        }
    }

    /**
     * Like releaseController and destroyController, this needs initViews to have created the view
     * and controller first.
     */
    public void resetPlayerView() {
        playerView.reset();
    }

    public void releaseController() {
        playerController.release();
    }

    /**
     * Only pauses the controller's core. playVideo calls it just before releaseController.
     */
    public void destroyController() {
        playerController.pauseCore();
    }

    public PlayerErrorView getErrorView() {
        return errorView;
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logInfo(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Replays the last item given to playVideo, with its stored play type.
        if (v.getId() == R.id.play_btn) {
            if (videoInfo != null) {
                playVideo(videoInfo, videoInfo.getPlayType());
            }
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the activity, so onDestroy unregisters it from the same activity.
        getActivity().registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // With no container the fragment has no view, and neither the helpers nor the controller
        // are built.
        if (container == null) {
            return null;
        }
        // The base context is used for TaskDispatcher, the player view, the controller and the
        // preference lookup.
        context = getActivity().getBaseContext();
        activity = getActivity();
        // rootView is kept when the view is recreated, so the layout, helpers and controller are
        // built only once per fragment instance.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.player_view_fragment, container, false);
            initHelpers();
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(phoneStateReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logInfoWithTag(TAG, "onPause");
        if (playerView == null) {
            return;
        }
        if (!active) {
            LogUtils.logInfo(TAG, "it's not a active fragment, just return");
            return;
        }
        // Clearing playerResumed lets the next onResume run in full. Clearing mDisableResumePlay
        // enables resumeRunnable for that resume.
        playerResumed = false;
        playerView.onPause();
        mDisableResumePlay = false;
        if (playerController == null) {
            return;
        }
        playerController.onActivityPause();
        // Any resume that was waiting for focus before the pause is dropped.
        pendingFocusResume = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!active) {
            LogUtils.logInfo(TAG, "it's not a active fragment, just return");
            return;
        }
        // Ignores a second onResume that has no onPause in between.
        if (playerResumed) {
            return;
        }
        if (viewController != null) {
            viewController.onResume();
        }
        playerResumed = true;
        System.currentTimeMillis();

        playerView.onResume();

        LogUtils.logDebug("onResume, isFocus=" + hasFocus + ", mStartPlay=" + startPlay);
        // Without focus, the resume is left to onWindowFocusChanged. During a flagged call it is
        // only marked pending, and the call's end resumes it.
        if (hasFocus) {
            if (!inPhoneCall) {
                scheduleResume();
            } else {
                LogUtils.logInfo(TAG, "onResume, is in phonecall, don't resume");
                resumePending = true;
            }
        } else {
            resumeOnFocus = true;
            pendingFocusResume = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initHelpers() {
        getActivity().getIntent();
        actionHelper = new TaskDispatcher(context, handler);
        // resumeRunnable uses this to wait until the device is unlocked.
        keyguardManager = ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE));
    }

    private void initViews() {
        // The view controller comes from this PlayerView and must exist before the
        // VideoPlayController is built from it.
        playerView = rootView.findViewById(R.id.player_view);
        playerView.init(context);
        errorView = rootView.findViewById(R.id.player_error_view);
        errorView.setVisibility(View.GONE);
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(portImageUrl)) {
            errorView.setPortImageBackground(portImageUrl);
        }
        imgLayout = rootView.findViewById(R.id.player_video_img_layout);
        videoImage = rootView.findViewById(R.id.video_img);
        playButton = rootView.findViewById(R.id.play_btn);
        playButton.setOnClickListener(this);

        viewController = playerView.getViewController();
        viewController.setFragment(this);
        playerController = new VideoPlayController(context, viewController);
        playerController.setActivity(getActivity());
        // A close listener given before the controller existed is applied here.
        if (controllerListener != null) {
            playerController.setCloseListener(controllerListener);
        }
        playerView.setPlayerViewInterfae(playerListener);
        // A visibility listener stored earlier by setControllerVisibilityListener is applied here.
        playerView.setOnControllerVisibilityListener(visibilityListener);
        playerView.setPlayerType(playerType);
        playerView.bind(getActivity(), playerController);
        playerView.updateLayout(false, playerType == 6);
        // Gesture support comes from a stored preference and defaults to on.
        gestureEnabled = PrefsStore.getInstance(context).getBoolean("key_gesture_on_playing", true);
    }

    //唤醒后定时播放任务
    private void scheduleResume() {
        System.currentTimeMillis();
        if (playerView != null) {
            playerView.onResume();
        }
        // resumeRunnable is removed from ThreadUtil's queue before it is posted again, so repeated
        // calls do not stack copies.
        ThreadUtil.removeCallbacks(resumeRunnable);
        ThreadUtil.postOnUiThread(resumeRunnable);
    }

    /**
     * Hides the player's views, then lays them out again. statusCode 2 sets updateLayout's first
     * flag, and portrait applies when playerType is 6.
     */
    public void onPlayerStateChanged(int statusCode) {
        if (playerView != null) {
            playerView.setViewVisible(false);
            playerView.updateLayout(statusCode == 2, playerType == 6);
            if (viewController != null) {
                viewController.onStateChanged();
            }
        }
    }

    public void setVideoImage(int imageId) {
        if (videoImage != null) {
            videoImage.setImageResource(imageId);
        }
    }

    public void setPlayerVisibility(int visibility) {
        if (playerView != null) {
            playerView.setVisibility(visibility);
        }
    }

    public void setSurfaceSize(final int height, final int width) {
        LogUtils.logInfo("BDVSDK", "PlayerViewFragment setSurfaceSize:, height=" + height + "width=" + width);
        // Before initViews there is nothing to size, and the request is dropped.
        if (playerController == null || playerView == null) return;
        LogUtils.logInfo("BDVSDK", "PlayerViewFragment setSurfaceSize: p1");
        // Posted to the view's queue; the controller is read again when the runnable runs.
        playerView.post(new Runnable() {
            @Override
            public void run() {
                if (getPlayerController() != null) {
                    LogUtils.logInfo("BDVSDK", "PlayerViewFragment setSurfaceSize: p2");
                    getPlayerController().setSurfaceSize(height, width);
                }
            }
        });
    }

    /**
     * A horizontal request becomes false when the controller reports that it is unavailable. The
     * result goes to OrientationController with code 1, where setVerticalMode uses 2.
     */
    public void setHorizontalMode(boolean horizontal, Activity activity) {
        if (horizontal) {
            if (playerController != null &&
                    !playerController.isAvailable()) {
                horizontal = false;
            }
        }
        orientationController.setOrientation(1, horizontal);
    }

    public static void setFullscreenFlag(Activity activity, boolean enable) {
        // Enabling sets both FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; disabling clears both.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (enable) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public void initOrientationController(Activity activity) {
        // A null activity leaves orientationController unset, and orientation requests depend on
        // it.
        if (activity != null) {
            orientationController = new OrientationController(activity);
        }
    }

    public void setVerticalMode(boolean vertical, Activity activity) {
        if (vertical) {
            if (playerController != null &&
                    !playerController.isAvailable()) {
                vertical = false;
            }
        }
        orientationController.setOrientation(2, vertical);
    }

    public void applyFullscreenMode(Activity activity, boolean fullscreen) {
        setFullscreenFlag(activity, fullscreen);
        // The controller's playing flag follows the fullscreen state, and its player view is
        // cleared.
        if (playerController != null) {
            playerController.setPlayingFlag(fullscreen);
            playerController.clearPlayerView();
        }
    }

    public void setMiniTopBarVisibilityListener(PlayerView.MiniTopBarListener listener) {
        if (playerView != null) {
            playerView.setMiniTopBarVisibilityChangeListener(listener);
        }
    }

    /**
     * Steps in order: reset the view, set the title, pause and release the old controller work,
     * then load only if the item has a video stream. The name listener is told the title even when
     * nothing loads.
     */
    public void playVideo(VideoItem videoInfo, int playType) {
        if (videoInfo == null) return;
        this.videoInfo = videoInfo;
        resetPlayerView();
        setVideoTitle(videoInfo.getTitle());
        destroyController();
        releaseController();
        if (!TextUtils.isEmpty(videoInfo.getVideoStream())) {
            loadVideo(videoInfo);
        }
        if (nameListener != null) {
            nameListener.onVideoName(videoInfo.getTitle());
        }
    }

    /**
     * An empty URL leaves the placeholder image and startPlay unchanged. Otherwise the player
     * replaces the image layout, and startPlay enables resumeRunnable. This needs initViews to
     * have run.
     */
    public void loadVideo(VideoItem videoInfo) {
        String name = videoInfo.getTitle();
        String url = videoInfo.getUrl();
        if (!TextUtils.isEmpty(url)) {
            playerView.setVisibility(View.VISIBLE);
            playerView.setViewVisible(true);
            imgLayout.setVisibility(View.GONE);
            playerController.play(videoInfo);
            playerView.setVideoName(name);
            startPlay = true;
        }
    }

    public void setPlayerListener(OnVideoNameListener nameListener) {
        this.nameListener = nameListener;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Every focus change, gained or lost, first makes the player view visible again through
        // message 9001.
        handler.sendEmptyMessage(9001);
        this.hasFocus = hasFocus;
        // A deferred resume runs only when focus is gained. During a tracked call it is handed to
        // the phone receiver through resumePending instead.
        if (this.hasFocus && pendingFocusResume) {
            pendingFocusResume = false;
            if (!inPhoneCall && resumeOnFocus) {
                if (viewController != null) {
                    viewController.onFocusResume();
                }
                scheduleResume();
            } else {
                LogUtils.logInfo(TAG, "onWindowFocusChanged, is in phonecall, don't resume");
                this.resumePending = true;
                this.resumeOnFocus = true;
            }
        }
    }

    public void updateControllerState(boolean isLiveRoom, boolean isTaskPage) {
        if (playerController != null) {
            this.playerController.setControlFlags(isLiveRoom, isTaskPage);
        }
    }

    public void setControllerCloseListener(VideoPlayController.OnCloseListener onCloseListener) {
        if (playerController != null) {
            playerController.setCloseListener(onCloseListener);
        }
        // Stored as well, so initViews can apply it if the controller does not exist yet.
        this.controllerListener = onCloseListener;
    }


    public void setVideoTitle(String name) {
        playerView.setTitle(name);
    }

    public void setMiniTopBarListener(PlayerEventListener listener) {

    }

    public boolean canPlay() {
        return true;
    }

    public interface PlayerEventListener {

    }

    public interface PlayerStateListener {
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
    }

    /**
     * Told when the player's controls show or hide.
     */
    public void setControllerVisibilityListener(PlayerView.OnControllerVisibilityListener listener) {
        // Stored so that initViews can apply it if the view has not been inflated yet.
        this.visibilityListener = listener;
        if (playerView != null) {
            playerView.setOnControllerVisibilityListener(listener);
        }
    }

    public interface OnVideoNameListener {
        /**回调视频的标题*/
        void onVideoName(String name);
    }
}
