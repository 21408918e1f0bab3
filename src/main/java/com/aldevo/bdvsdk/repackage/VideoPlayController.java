package com.aldevo.bdvsdk.repackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.video.jni.JniInterface;
import com.baidu.video.lib.ui.web.SimpleBrowserActivity;
import com.baidu.video.player.BottomBar;
import com.baidu.video.player.PlayerErrorView;
import com.baidu.video.player.TopBar;
import com.baidu.video.ui.widget.MobileNetHintView;

public class VideoPlayController implements BottomBar.ControlListener, PlayerErrorView.ErrorListener,
        TopBar.TopBarListener, MobileNetHintView.HintListener, NetworkChangeListener {
    public static final String TAG = "d";

    public Context context;

    public VideoItem videoInfo;

    public PlayerViewController playerView;
    public PlayerControl playerCore;

    /**
     * Set by onPrepared and cleared by startPlayWithListener; while it is true, setPlayingFlag
     * schedules the delayed full-screen button refresh.
     */
    public boolean pendingPlay = false;
    // 记录播放位置
    public int seekPosition;

    /**
     * Lets onProgress seek to 0 only once per preparation when needSeekToStart is set; onPrepared
     * clears it again.
     */
    public boolean seekCompleted = false;

    /**
     * While true, onPrepared and onProgress pause the core and skip all view updates; see
     * setPlayerInvalid.
     */
    public boolean playerInvalid = false;

    // Activity 是否处于暂停状态
    public boolean activityPaused = false;

    /**
     * Set by onPrepared when the video is taller than it is wide, and play() then starts without
     * the mobile-data hint. release() and onActivityPause() clear it, so the next video is
     * measured again.
     */
    public boolean portrait = false;

    /**
     * Stored only through setPlayingFlag and cleared in onActivityPause; isPlaying() and release()
     * read this flag, not the core's real state.
     */
    public boolean playing = false;

    /**
     * Last position seen by onProgress, compared with each new one so that play time grows only
     * when the position moves.
     */
    public int lastPosition = 0;

    public boolean fullScreen = false;

    /**
     * Counts the onProgress calls whose position changed since the last reset; it is not a clock
     * value. reportPlayTime sends it and zeroes it, and a value of zero also tells
     * onNetworkChanged, onRetryClick and onConfirmClick to start afresh rather than resume.
     */
    public long playTime = 0;

    /**
     * When true, onProgress seeks to 0 once after each preparation.
     */
    public boolean needSeekToStart = false;

    /**
     * Built in createHandler and used for messages 101 (release the wake lock) and 14 (refresh the
     * full-screen button), so every method that sends or cancels on it needs the constructor to
     * have run.
     */
    public SafeHandler timeoutHandler = null;

    public OnCloseListener closeListener;

    /**
     * controlsVisible gates the end-of-video recommend in onProgress and onCompletion, and
     * stopOnPause gates the listing request on pause; setControlFlags sets both.
     */
    public boolean controlsVisible = true;
    public boolean stopOnPause = true;

    /**
     * Static, so clearing it after one hint is shown suppresses the hint for every controller in
     * the process until something sets it back to true.
     */
    public static boolean mobileHintEnabled = true;

    /**
     * Set once the user confirms playing over mobile data; after that, neither play() nor
     * onNetworkChanged shows the hint or pauses.
     */
    public boolean userStopped = false;

    // 标记：是否已开始片尾推荐统计
    public boolean rearStatStarted = false;

    /**
     * currentItem is filled from the rear listing reply and shown by onCompletion; recommendItem
     * is the first item of the pause listing reply.
     */
    public AdvertItem currentItem;
    public AdvertItem recommendItem;
    public FeedDataSet stopStat;
    public FeedDataSet bigCardRearStat;
    public ListingLoader stopStatSender;
    public ListingLoader bigCardRearStatSender;

    public FragmentActivity activity;

    /**
     * Null when the context has no PowerManager, in which case acquireWakeLock and releaseWakeLock
     * do nothing.
     */
    public PowerManager.WakeLock wakeLock;

    public final void reportPlayTime() {
        // Sends the counted ticks once and then zeroes them, so two calls in a row, as when onBack
        // follows a pause, report only once.
        if (videoInfo != null && playTime > 0) {
            if (playTime > 0) {
                PlayReporter.getInstance().reportPlayStop(true, videoInfo.getPlayUrl(),
                        videoInfo.getTitle(), videoInfo.getChannel(), (int) playTime);
            }
            playTime = 0;
        }
    }

    public SafeHandler stopStatHandler = new SafeHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message 301 is acted on. The first item becomes the pause recommend, but it is
            // shown only if the core is not playing when the reply arrives and the item has an
            // image URL. stopStat is read from the field at that moment, so a newer request
            // replaces the set being checked.
            if (msg.what == 301
                    && stopStat.items != null
                    && stopStat.items.size() > 0) {
                recommendItem = stopStat.items.get(0);
                if (recommendItem != null && !isCorePlaying()
                        && !TextUtils.isEmpty(recommendItem.getImageUrl())) {
                    playerView.showPauseRecommend(recommendItem);
                }
            }
        }

        @Override
        public boolean isValid() {
            return true;
        }
    };

    public SafeHandler bigCardRearHandler = new SafeHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only stores the item; nothing is shown until onCompletion finds currentItem set. An
            // item without an image URL leaves any earlier currentItem in place.
            if (msg.what == 301
                    && bigCardRearStat.items != null
                    && bigCardRearStat.items.size() > 0) {
                AdvertItem item = bigCardRearStat.items.get(0);
                if (item != null && !TextUtils.isEmpty(item.getImageUrl())) {
                    currentItem = item;
                }
            }
        }

        @Override
        public boolean isValid() {
            return true;
        }
    };

    /**
     * Must run after stopStatHandler and bigCardRearHandler exist, because each sender posts its
     * replies to one of them.
     */
    public final void createStats() {
        // Field initializers run before the constructor body, so both handlers already exist when
        // the constructor calls this.
        stopStatSender = new ListingLoader(context, stopStatHandler.getHandler());
        bigCardRearStatSender = new ListingLoader(context, bigCardRearHandler.getHandler());
    }

    public final void createPlayerCore(PlayerViewController playerView,
            PlayerControl.PlayerCallback callback) {

        // Only one core lives at a time: an earlier core is destroyed before its replacement is
        // built on the view's video container.
        if (playerCore != null) {
            LogUtils.logInfo(TAG, "mPlayerCore is not null when createPlayerCore, destroy it");
            playerCore.destroy();
            playerCore = null;
        }
        // Looping follows the full-screen flag as it stands now, so changing that flag later
        // affects only the next core.
        playerCore = new SystemPlayer(callback, playerView.getVideoContainer());
        ((SystemPlayer) playerCore).setLooping(fullScreen);
    }

    public final void openBrowser(String url) {
        // Needs setActivity first; with no activity or with an empty URL nothing opens. SINGLE_TOP
        // reuses a browser that is already on top.
        if (activity != null && !TextUtils.isEmpty(url)) {
            Intent i = new Intent();
            i.setClass(context, SimpleBrowserActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("url", url);
            activity.startActivity(i);
        }
    }

    public String lastUrl = null;

    public final void reportPlayStart() {
        if (videoInfo != null) {
            // Reports a start only when the play URL differs from the last one reported, so
            // re-preparing the same URL does not count twice. A new URL also drops any play time
            // left in the counter.
            if (lastUrl == null || (!lastUrl.equals(videoInfo.getPlayUrl()))) {
                // 此时相当于重新播放,时间清零
                playTime = 0;
                PlayReporter.getInstance().reportPlay(true, videoInfo.getPlayUrl(),
                        videoInfo.getTitle(), videoInfo.getChannel());
                lastUrl = videoInfo.getPlayUrl();
            }
        }
    }

    /**
     * Sent with false from onError, where a start sends true.
     */
    public final void reportPlayState() {
        if (videoInfo != null) {
            PlayReporter.getInstance().reportPlay(false, videoInfo.getPlayUrl(),
                    videoInfo.getTitle(), videoInfo.getChannel());
        }
    }

    public final void release() {
        // The core is destroyed and nulled here, so later calls such as resumeIfCreated or
        // onReplayClick do nothing until startPlay builds a new one.
        if (null != playerCore) {
            playerCore.destroy();
        }
        // Checks the stored playing flag, not the core, because the core has just been destroyed.
        if (isPlaying() && playerView != null) {
            playerView.setCoverVisible(false);
        }
        this.portrait = false;
        this.playerCore = null;
        timeoutHandler.cancel(16);
        // The container's views are removed through ThreadUtil.runOnUiThread, which keeps this
        // view change on the UI thread.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != playerView && null != playerView.getVideoContainer()) {
                    playerView.getVideoContainer().removeAllViews();
                }
            }
        });
    }

    public final void notifyClose() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Empty token handed to PlayerInit in the constructor.
     */
    public PlayerInit.Token playerCoreListener = new PlayerInit.Token() {
    };

    public void acquireWakeLock() {
        try {
            // The isHeld checks keep acquire and release balanced, so repeated preparations or
            // pauses never stack the lock; any exception is printed and ignored.
            if ((null != wakeLock) && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseWakeLock() {
        try {
            if ((null != wakeLock) && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCorePlaying() {
        // Returns false when no core exists, so callers treat a released player as paused.
        return playerCore != null ? playerCore.isPlaying() : false;
    }

    public PlayerControl.PlayerCallback playerCoreCallback = new PlayerControl.PlayerCallback() {

        @Override
        public void onRenderingStart() {
        }

        @Override
        public void onCompletion() {

            // The recommend shows only if the rear listing reply has already set currentItem,
            // which needs controlsVisible and a reply that arrived before the end. Otherwise the
            // close listener is told at once.
            if (controlsVisible && playerView != null && currentItem != null) {
                playerView.showRecommend(currentItem);

                if (currentItem != null) {
                    AdTracker.getInstance(context).reportShow(currentItem);
                }
                playerView.resetView();
            } else {
                notifyClose();
            }

            // 延时释放 WakeLock
            timeoutHandler.sendDelayed(101, 25000L);
            reportPlayTime();
        }

        @Override
        public void onPrepared(int position) {
            // Marks that a core has prepared, so setPlayingFlag may now schedule message 14.
            pendingPlay = true;

            seekCompleted = false;

            // An invalid player is paused right after preparing, and none of the layout, wake lock
            // or start reporting below happens.
            if (playerInvalid) {
                LogUtils.logInfo(TAG, "onPrepare the player is invalid");
                if (playerCore != null) {
                    playerCore.pause();
                }
                return;
            }

            // Unlike the invalid case, this does not return: the core is told the activity is
            // stopped, but the view is still laid out.
            if (activityPaused) {
                LogUtils.logInfo(TAG, "onPrepare, it's in activity pause state");
                if (playerCore != null) {
                    playerCore.onActivityStop();
                }
            }

            // Orientation is measured only while portrait is false. A 720 by 1280 video has width
            // below height, so it sets portrait and relays out the view, while a 1280 by 720 or
            // square frame stays landscape.
            if (playerCore != null && !portrait) {
                if (playerCore.getVideoWidth() < playerCore.getVideoHeight()) {
                    LogUtils.logInfo(TAG, "this is a portrait video");
                    portrait = true;
                    if (playerView != null) {
                        playerView.adjustPortraitLayout();
                        playerView.refreshLayout();
                    }
                } else {
                    portrait = false;
                }
            }

            if (null != playerView) {
                // Moves the view's seek position to where the core prepared.
                playerView.seekTo(position);
            }

            if (playerView != null) {
                if (portrait) {
                    playerView.showPortraitControls();
                } else {
                    playerView.showLandscapeControls();
                }
            }

            if (playerView != null) {
                playerView.updateControls();
                playerView.hideRecommend();
            }
            if (playerView != null) {
                playerView.showControls();
            }
            // Cancelling a pending 101 stops a lock release scheduled by an earlier pause or
            // completion from dropping the lock during this playback.
            timeoutHandler.cancel(101);
            acquireWakeLock();

            // Only the first preparation of a given URL reports a start; see reportPlayStart.
            reportPlayStart();

            // 保存位置
            seekPosition = position;
            // 标记
            rearStatStarted = false;
        }

        @Override
        public void onProgress(int pos, int duration) {

            if (playerView != null) {
                // The countdown stays on while more than 15 units remain, in the units of pos and
                // duration. With a duration of 100, pos 84 leaves 16 and keeps it on, while pos 85
                // leaves 15 and turns it off.
                playerView.setCountdownEnabled(duration - pos > 15);
            }

            // Fires the rear listing request once per preparation when 10 or fewer units remain,
            // for example at pos 90 of 100, and onPrepared re-arms it. This and the play-time
            // count run before the invalid check below, so they still happen for an invalid
            // player.
            if (controlsVisible && !rearStatStarted && duration - pos <= 10) {
                rearStatStarted = true;
                startBigCardRearStat();
            }

            // 统计播放时间
            if (lastPosition != pos) {
                playTime++;
            }
            lastPosition = pos;

            // Repeated on every tick while the activity is paused, so the core keeps receiving
            // onActivityStop.
            if (activityPaused) {
                LogUtils.logInfo(TAG, "onRefresh, it's in activity pause state");
                if (playerCore != null) {
                    playerCore.onActivityStop();
                }
            }

            if (playerInvalid) {
                LogUtils.logInfo(TAG, "onRefresh the player is invalid");
                if (playerCore != null) {
                    playerCore.pause();
                }
                return;
            }

            if (playerView != null) {
                LogUtils.logDebug("OnRefresh: pos:" + pos + " duration:" + duration);
                playerView.updateProgress(pos, duration);

                // 视频从0时间点开始播放
                if (needSeekToStart && !seekCompleted) {
                    playerView.seekTo(0);
                    seekCompleted = true;
                }
            }
        }

        @Override
        public void onBufferStart() {

            if (null != playerView) {
                playerView.showLoading();
            }
        }

        @Override
        public void onBufferPercent(int pos) {

        }

        @Override
        public void onBufferProgress(int width, int height) {

        }

        @Override
        public void onBufferEnd() {

            if (null != playerView) {
                playerView.hideLoading();
            }
        }

        // Clears the loading state, the progress and the buffered progress, so the view shows an
        // idle state.
        public void onStopped() {

            if (null != playerView) {
                playerView.hideLoading();
                playerView.reset();
                playerView.setSecondaryProgress(0);
            }
        }

        @Override
        public void onError(int errorCode) {

            // Every error is reported, but only code 4 shows the error view; play() uses the same
            // code when no network is available. Any other code leaves the view unchanged.
            reportPlayState();

            if (playerView != null && errorCode == 4) {
                playerView.showError(errorCode, videoInfo);
            }
        }

        @Override
        public boolean isActive() {
            return playerView != null;
        }
    };

    public VideoPlayController(Context context, final PlayerViewController playerView) {

        // Order matters here: context is set before createStats uses it, and timeoutHandler exists
        // before any call that sends to it.
        new PlayerInit(playerCoreListener);
        this.playerView = playerView;
        this.context = context;

        createHandler();

        createStats();

        // FULL_WAKE_LOCK keeps the screen and CPU on; the lock is taken only in onPrepared.
        PowerManager pManager = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
        if (null != pManager) {
            wakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }

    }

    public final void createHandler() {
        timeoutHandler = new SafeHandler() {
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (VideoPlayController.this == null) {
                        return;
                    }
                    // 101 is sent 25 seconds after a pause or completion. 14 is sent 200 ms after
                    // setPlayingFlag once a core has prepared, and it sets the full-screen button
                    // to the opposite of the core's playing state. Any other code is ignored.
                    switch (msg.what) {
                        case 101:
                            releaseWakeLock();
                            break;
                        case 14:
                            setFullScreenState(!isCorePlaying());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public final void startPlayWithListener(String url, PlayerControl.PlayerCallback listener) {
        // Cleared so that the delayed button refresh in setPlayingFlag waits for this core's
        // onPrepared.
        pendingPlay = false;

        // An invalid player never starts, and the existing core and view stay as they are.
        if (playerInvalid) {
            LogUtils.logInfo(TAG, "startPlay the player is invalid");
            return;
        }

        if (playerView != null) {
            playerView.resetView();
            playerView.updateProgress(0, 0);
        }
        // The counters restart, so the new stream's play time and position comparison begin from
        // 0.
        playTime = 0;
        lastPosition = 0;

        // Always builds a fresh core, destroying any current one, and starts it at position 0.
        createPlayerCore(playerView, listener);
        playerCore.create();
        playerCore.start(url, 0);
        setFullScreenState(false);
        // Registers for network changes on every start; onActivityPause removes the listener.
        NetworkMonitor.getInstance(context).addListener(this);
    }

    public final void startPlay(String url) {

        startPlayWithListener(url, playerCoreCallback);
    }

    public void play(VideoItem item) {
        // The current core is paused before the URL is checked, so an item with an empty source
        // URL leaves playback paused.
        if (playerCore != null) {
            playerCore.pause();
        }
        String url = item.getSourceUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 非明文地址需要先解密
        if (!url.startsWith("http://")) {
            url = JniInterface.getInstance().decrypt(url, CryptoConstants.URL_KEY);
        }
        // If decryption yields an empty string, videoInfo keeps the previous item.
        if (!TextUtils.isEmpty(url)) {
            // Time counted for the previous video is reported before videoInfo is replaced.
            reportPlayTime();
            videoInfo = item;
            videoInfo.setPlayUrl(url);
        }
        if (NetStateUtil.isNetworkAvailable()) {
            if (playerView != null) {
                playerView.hideErrorView();
                playerView.hideMobileNetHint();
                String netType = NetworkInfoUtil.getNetworkType(context);
                // Portrait videos start at once and skip the mobile hint. In landscape, the hint
                // is shown only if it is still enabled, the network type is gprs and the user has
                // not confirmed before, and playback then waits for onConfirmClick.
                if (portrait) {
                    startPlay(url);
                } else if (mobileHintEnabled && "gprs".equals(netType) && !userStopped) {
                    playerView.showMobileNetHint(this);
                    playerView.hideErrorView();
                    playerView.hideLoading();
                    mobileHintEnabled = false;
                } else {
                    startPlay(url);
                }
            }
        } else {
            if (playerView != null) {
                playerView.showError(4, videoInfo);
            }
        }
    }

    public void setPlayerInvalid(boolean playerInvalid) {
        LogUtils.logInfo(TAG, "set playerController invalid = " + playerInvalid);
        this.playerInvalid = playerInvalid;
        // Pausing goes through pauseCore, so no listing request, wake-lock timer or play-time
        // report follows.
        if (isCorePlaying() && this.playerInvalid) {
            this.pauseCore();
        }

        // Only the true case reaches the core: passing false clears this flag but does not call
        // setInvalid(false). The cast holds because createPlayerCore only ever builds a
        // SystemPlayer.
        if (this.playerInvalid && this.playerCore != null) {
            ((SystemPlayer) this.playerCore).setInvalid(true);
        }
    }

    public int getCoreDuration() {
        // Returns -1 when no core exists, the same value getCorePosition returns in that case.
        if (playerCore != null) {
            return (playerCore.getDurationSeconds());
        }
        return -1;
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public void onReplayClick() {
        if (playerCore != null) {
            // Replay needs a current core, even though startPlay then builds a new one from
            // videoInfo's play URL; after release, only the view is told to replay.
            startPlay(videoInfo.getPlayUrl());
        }

        if (playerView != null) {
            playerView.onReplay();
        }

    }

    @Override
    public void onPanelShown() {

    }

    @Override
    public void onPanelHidden() {

    }

    public void pause() {
        pauseAndStat();
    }

    public void pauseAndStat() {
        // A full user pause: the core and view pause and the controls lock. Then a stop listing
        // may be requested, the wake lock is released 25 seconds later unless a new preparation
        // cancels it, and the counted play time is reported.
        if (null != playerCore) {
            playerCore.pause();
        }

        if (playerView != null) {
            playerView.setPlayState(false);
            playerView.setControlsEnabled(false);
        }
        // The stop request's reply goes to stopStatHandler, which may show the pause recommend.
        if (stopOnPause) {
            startStopStat();
        }
        timeoutHandler.sendDelayed(101, 25000L);
        reportPlayTime();
    }

    public void pauseCore() {
        // A lighter pause, used by setPlayerInvalid: the controls stay enabled, and no stats,
        // timer or report follow.
        if (null != playerCore) {
            playerCore.pause();
        }
        if (playerView != null) {
            playerView.setPlayState(false);
        }

    }

    public void resumeIfCreated() {
        // Resumes only an existing core; after release or before the first start it does nothing.
        if (playerCore != null) {
            resumePlayback();
        }
    }

    public void resumePlayback() {
        if (playerView != null) {
            playerView.hideErrorView();
            playerView.hideMobileNetHint();
        }

        if (playerCore != null) {
            playerCore.resume();
        }

        if (playerView != null) {
            // The play state is taken from the core after the resume, so a core that did not
            // resume shows as paused.
            playerView.setPlayState(isCorePlaying());
            playerView.setControlsEnabled(true);
        }
        if (playerView != null) {
            playerView.updateControls();
        }
        // Resets the counter without reporting it; the pause before this has already reported its
        // count.
        playTime = 0;
    }

    public int getCorePosition() {
        if (playerCore != null) {
            return playerCore.getPositionSeconds();
        }
        return -1;
    }

    public void backAndFinish(boolean isComplete) {

        // Both flags of onBack get the same value, and onBack only logs them.
        onBack(isComplete, isComplete);
    }

    @Override
    public void onBarVisibilityChanged(boolean isShown) {

    }

    public void onBack(boolean isComplete, boolean isBackClick) {
        LogUtils.logInfo(TAG, "back isComplete=" + isComplete + ", isBackClick=" + isBackClick);

        // release does not touch playTime or videoInfo, so reporting afterwards still sends the
        // counted time.
        release();
        reportPlayTime();
    }

    @Override
    public boolean onMenuClick() {

        return false;
    }

    @Override
    public void onFullScreenToggle(boolean show) {

        if (playerView != null) {
            playerView.switchFullScreen(show);
        }
    }

    @Override
    public boolean onScreenClick() {

        // Records a full-screen click report and returns false.
        AdClickUploadManager.getInstance(context).reportPage("?click_type=fullscreen&from=ui");
        return false;
    }

    @Override
    public void onFullScreenClick(boolean show) {

        if (playerView != null) {
            playerView.switchFullScreen(show);
        }
    }

    @Override
    public void onOrientationChanged(boolean show) {
        if (playerView != null) {
            playerView.switchFullScreen(show);
        }
    }

    @Override
    public boolean onPauseResumeClicked() {

        // Returns the new state: false after pausing a playing core, and true after asking an idle
        // core to resume. With no core it returns true, though nothing changes.
        boolean playing = false;
        if (playerCore != null) {
            playing = playerCore.isPlaying();
            LogUtils.logInfo(TAG,
                    "===>onPauseResumeClicked isplay=" + playing);
            if (playing) {
                pause();

                if (playing) {
                    AdClickUploadManager.getInstance(context).reportVideo("?click_type=play_stop");
                }
            } else {
                resumeIfCreated();
            }
        }
        return !playing;
    }

    @Override
    public void onSeeking(int seconds) {

        // Dragging tells the core that a seek began and shows the target; the actual seek waits
        // for onEndSeek.
        if (null != playerCore) {
            playerCore.beginSeek();
        }
        if (playerView != null) {
            playerView.showSeekPosition(seconds);
        }
    }

    @Override
    public void onSeekStarted(int seconds) {
        if (playerView != null) {
            playerView.updateSeekPosition(seconds);
        }
    }

    @Override
    public void onEndSeek(int seconds) {
        // A paused core is resumed before endSeek, so finishing a drag always leaves playback
        // running.
        if (!isCorePlaying()) {
            LogUtils.logInfo(TAG, "endSeek(), we need to resume play");
            resumePlayback();
        }
        if (playerCore != null) {
            playerCore.endSeek(seconds);
        }
        if (playerView != null) {
            playerView.onSeekEnd();
        }
    }

    public boolean setSurfaceSize(int width, int height) {
        try {
            if (playerCore != null) {
                LogUtils.logInfo(TAG, "dev - sfWidth:" + width + ",sfHeight:" + height
                        + ",playCore:" + playerCore.getClass().getName());
                // Returns false when no core exists or when setVideoSize throws; otherwise it
                // returns what the core reports.
                return playerCore.setVideoSize(width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onTopBarShown() {

    }

    @Override
    public void onTopBarHidden() {

    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onDownloadClick() {

    }

    public boolean isAdShowing() {
        return false;
    }

    public boolean isAvailable() {
        return true;
    }

    public void onActivityPause() {
        LogUtils.logInfoWithTag(VideoPlayController.class.getName(), "onActivityPause");
        // activityPaused makes onPrepared and onProgress keep sending onActivityStop until
        // resumeActivity clears it.
        activityPaused = true;
        if (playerView != null) {
            playerView.clearView();
        }
        // portrait is cleared so that the next preparation measures orientation again.
        portrait = false;
        playing = false;
        if (null != playerCore) {
            playerCore.onActivityStop();
        }
        // Releases the lock at once, unlike pause, which waits 25 seconds.
        releaseWakeLock();
        reportPlayTime();
        // Stops network callbacks while in the background; resumeActivity adds the listener again.
        NetworkMonitor.getInstance(context).removeListener(this);
    }

    public boolean resumeActivity() {
        return resumeActivity(true);
    }

    public boolean resumeActivity(boolean showPlayLoading) {
        LogUtils.logAll(VideoPlayController.class.getName(), new Object[]{"onActivityResume mPlayerCore=",
                playerCore, ",showPlayLoading=", showPlayLoading});

        activityPaused = false;

        if (playerCore != null) {
            if (showPlayLoading && playerView != null) {
                playerView.showLoading();
            }
            playerCore.onActivityStart();
            LogUtils.logError("KING", "  mPlayerCore.onActivityStart();");
        }

        // The counter is zeroed without a report because onActivityPause has already reported it.
        playTime = 0;
        NetworkMonitor.getInstance(context).addListener(this);

        // True only when there was a core to restart.
        return playerCore != null;
    }

    public void showLoading() {
        if (playerView != null) {
            playerView.showLoading();
        }
    }

    public void hideLoading() {
        if (playerView != null) {
            playerView.hideLoading();
        }
    }

    public void clearPlayerView() {
        if (playerView != null) {
            playerView.clearView();
        }
    }

    public void setFullScreenState(boolean isFullScreen) {
        if (playerView != null) {
            // Only the tenth flag varies; the other ten are all false.
            playerView.setButtonStates(false, false, false, false, false,
                    false, false,
                    false,
                    false, isFullScreen, false);
        }
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // Null is ignored, and types other than Wifi and the three mobile ones also pass through
        // with no action.
        if (networkType == null) {
            return;
        }
        if (networkType == NetworkType.Wifi) {
            if (videoInfo != null) {
                // A zero count means nothing has played since the last reset, so a new core starts
                // from 0; otherwise the existing core resumes. After resumePlayback or
                // resumeActivity the count is zero again until the next tick in which the position
                // moves.
                if (playTime == 0) {
                    startPlay(videoInfo.getPlayUrl());
                } else {
                    if (playerCore != null && playTime > 0) {
                        playerCore.resume();
                    }
                }
                if (playerView != null) {
                    playerView.hideMobileNetHint();
                    playerView.hideErrorView();
                }
            }
        } else if (networkType == NetworkType.TwoG || networkType == NetworkType.ThreeG
                || networkType == NetworkType.FourG) {
            // Mobile data pauses the core and shows the hint once. The static flag is cleared only
            // when a view is present, so with no view the core is paused on every such change.
            if (mobileHintEnabled) {
                if (playerCore != null && !userStopped) {
                    playerCore.pause();
                    if (playerView != null) {
                        playerView.showMobileNetHint(this);
                        playerView.hideErrorView();
                        mobileHintEnabled = false;
                    }
                }
            }
        }
    }

    @Override
    public void onRetryClick() {
        if (videoInfo != null) {
            // Follows the same start-or-resume rule as a switch to Wi-Fi, with loading shown while
            // it proceeds.
            if (playTime == 0) {
                startPlay(videoInfo.getPlayUrl());
            } else {
                if (playerCore != null && playTime > 0) {
                    playerCore.resume();
                }
            }
            if (playerView != null) {
                playerView.hideErrorView();
                playerView.showLoading();
            }
        }
    }

    @Override
    public void onConfirmClick() {
        // With no videoInfo the confirm click does nothing, and the user's consent is not recorded
        // either.
        if (videoInfo != null) {
            if (playTime == 0) {
                startPlay(videoInfo.getPlayUrl());
            } else {
                if (playerCore != null && playTime > 0) {
                    playerCore.resume();
                }
            }
            if (playerView != null) {
                playerView.hideMobileNetHint();
                playerView.showLoading();
            }
            userStopped = true;
        }
    }

    @Override
    public void onBackClick() {
        if (playerView != null) {
            playerView.switchFullScreen(false);
        }
    }

    public void setControlFlags(boolean controlsVisible, boolean stopOnPause) {
        this.controlsVisible = controlsVisible;
        this.stopOnPause = stopOnPause;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlayingFlag(boolean playing) {
        this.playing = playing;
        // Once a core has prepared, message 14 is sent after 200 ms and sets the full-screen
        // button from the core's state at that time, not from this flag.
        if (this.pendingPlay) {
            this.timeoutHandler.sendDelayed(14, 200L);
        }
    }

    public void setFullScreenFlag(boolean full) {
        // Read only by createPlayerCore, as the next core's looping setting.
        this.fullScreen = full;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void onRecommendShown(AdvertItem item) {
    }

    public void setCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void onRecommendClick(AdvertItem item) {
        // Opens the click URL and reports the click only when the item has a non-empty click URL.
        if (item != null && !TextUtils.isEmpty(item.clickUrl)) {
            openBrowser(item.clickUrl);
            if (item != null) {
                AdTracker.getInstance(context).reportClick(item);
            }
        }
    }

    public void onRecommendFinished(AdvertItem item) {
        if (playerView != null) {
            playerView.hideRecommend();
        }
        // Finishing or closing the recommend both end with the close listener, as does a
        // completion with no recommend.
        notifyClose();
    }

    public void onRecommendClosed(AdvertItem item) {
        notifyClose();
    }

    public final void startStopStat() {
        // A new set is built for each request. For a video whose channel is news the block sign is
        // video_sdk_news, and with no video it is left unset.
        stopStat = new FeedDataSet("stopSA");
        if (videoInfo != null) {
            stopStat.setBlockSign("video_sdk_" + videoInfo.getChannel());
        }
        stopStatSender.refresh(stopStat);
    }

    public final void startBigCardRearStat() {
        // Works like startStopStat but for the rear listing; onProgress calls it at most once per
        // preparation.
        bigCardRearStat = new FeedDataSet("bigCardRearSA");
        if (videoInfo != null) {
            bigCardRearStat.setBlockSign("video_sdk_" + videoInfo.getChannel());
        }
        bigCardRearStatSender.refresh(bigCardRearStat);
    }

    /**
     * Told when playback ends with no recommend, or when a shown recommend is finished or closed.
     */
    public interface OnCloseListener {
        public void onClose();
    }
}
