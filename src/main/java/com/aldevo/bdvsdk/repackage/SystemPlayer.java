/*
 * Plays a video path through Android's MediaPlayer inside a SurfaceView that it places in the
 * given RelativeLayout, and reports prepare, progress, buffering, completion and errors to a
 * PlayerCallback. Public calls mostly set fields and send integer codes through a handler on a
 * private HandlerThread, and handleWorkerMessage maps each code to a worker method, so the
 * MediaPlayer work behind those codes runs on that thread. The usual order is create (builds the
 * player), then start (records path and offset), then the surface's creation; after that,
 * internalStart prepares asynchronously and starts a once-a-second monitor loop that derives
 * position, download speed and a buffering percentage. Listener callbacks are posted back through
 * the container's message queue. onActivityStop releases the player, and onActivityStart rebuilds
 * it at the saved position.
 */
package com.aldevo.bdvsdk.repackage;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

public class SystemPlayer implements PlayerControl {

    /**
     * Receives the UI notifications; each posted callback is skipped while this is null.
     */
    public PlayerControl.PlayerCallback listener = null;

    /**
     * Hosts the SurfaceView and is also the poster that moves callbacks onto its thread; the
     * notify helpers send nothing while it is null.
     */
    public RelativeLayout container;

    /**
     * When true, handlePrepared still marks the player prepared and sends onPrepared, but does not
     * start playback.
     */
    public boolean mInvalid = false;

    /**
     * Video size in pixels, cleared by internalStart and read from MediaPlayer after prepare or a
     * size change.
     */
    public int videoWidth;
    public int videoHeight;

    public MediaPlayer mediaPlayer = null;
    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;

    /**
     * Worker handler built in the constructor; internalDestroy sets it to null, after which public
     * calls send nothing.
     */
    public SafeHandler handler = null;

    /**
     * Last known playback position in milliseconds, or the seek target while a seek is pending.
     */
    public int position = 0;
    /**
     * Length in whole seconds, set from MediaPlayer.getDuration in handlePrepared.
     */
    public int duration = 0;
    /**
     * Second at which onActivityStart restarts playback; handleCompletion resets it to 0.
     */
    public int resumePosition = 0;
    /**
     * Second to seek to once prepared; 0 or less starts from the beginning.
     */
    public int startPosition = 0;
    /**
     * Counts errors that handleError sees after prepare.
     */
    public int errorCount = 0;

    /**
     * Consecutive monitor ticks in which the position did not advance; buffering is reported from
     * the third one on.
     */
    public int sampleCount = 0;
    /**
     * Download rate in bytes per second, from TrafficStats totals between monitor ticks.
     */
    public int speed = 0;
    /**
     * Estimated buffering percentage passed on to onBufferProgress, capped at 99 when sent.
     */
    public int bufferPercent = 0;

    /**
     * Device-wide received-byte total and wall-clock time at the previous speed sample.
     */
    public long lastRxBytes = 0;
    public long lastSpeedTime = 0;
    /**
     * Received-byte total when internalStart ran; the baseline for the buffering estimate before
     * prepare.
     */
    public long startRxBytes = 0;
    /**
     * Received-byte total at the first stalled tick after prepare; 0 means it has not been taken
     * yet.
     */
    public long baseRxBytes = 0;

    /**
     * Set by handlePrepared. It guards pause, resume, seeks, sizes and position reads, and is
     * cleared by stop, release, errors and a non-looping completion.
     */
    public boolean prepared = false;
    /**
     * True from the surface callback (code 8) until a stop, release or surface loss; internalStart
     * needs it so the player has a display.
     */
    public boolean surfaceReady = false;

    /**
     * seekPending freezes position at the seek target until onSeekComplete clears it through code
     * 16; seeking, set by beginSeek, suppresses progress callbacks over the same span.
     */
    public boolean seekPending = false;
    public boolean seeking = false;
    /**
     * Set by pause and cleared by resume and start; while set, the monitor sends no progress and
     * reports no stall.
     */
    public boolean paused = false;
    /**
     * Set by onActivityStop so that the next onActivityStart rebuilds and restarts the player.
     */
    public boolean resumeOnStart = false;
    /**
     * Set once the MediaPlayer is released; queued worker messages check it and return early until
     * createMediaPlayer clears it.
     */
    public boolean released = false;

    /**
     * Path given to start, reused when onActivityStart or processError restarts playback.
     */
    public String dataSource = "";

    /**
     * Chooses between filling the screen and fitting the video with its aspect ratio in
     * setVideoSize.
     */
    public boolean fullScreen = false;

    /**
     * Records a start request that arrived before the surface existed; code 8 carries it out.
     */
    public boolean startPending = false;

    /**
     * isPlaying waits on playLock while the worker writes playingResult and notifies.
     */
    public final Object playLock = new Object();
    public boolean playingResult = false;

    /**
     * Same handshake for getCurrentPositionSync and syncCurrentPosition; currentPosition is in
     * milliseconds.
     */
    public final Object positionLock = new Object();
    public int currentPosition = 0;

    /**
     * Follows MediaPlayer's buffering-start and buffering-end info events; while set, position
     * reads go through the worker.
     */
    public boolean buffering = false;

    /**
     * Latches after the first error reported to the listener so that later errors are dropped;
     * nothing in this class resets it.
     */
    public boolean notSupportNotified = false;

    /**
     * Looping flag applied to each new MediaPlayer; with it set, completion keeps the player
     * prepared.
     */
    public boolean mLooping = false;

    /**
     * Starts a dedicated HandlerThread, and each code sent through handler is dispatched by
     * handleWorkerMessage on that thread, so the MediaPlayer work behind those codes runs there
     * rather than on the caller's thread.
     */
    public SystemPlayer(PlayerControl.PlayerCallback callback, RelativeLayout container) {
        listener = callback;
        this.container = container;

        HandlerThread thread = new HandlerThread("system_player_control");
        thread.start();
        handler = new SafeHandler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleWorkerMessage(msg);
            }
        };
    }

    /**
     * Replaces the container's children with a full-size SurfaceView, listens for its surface, and
     * asks the worker (code 11) to build a new MediaPlayer. start can follow at once, because code
     * 10 waits for the surface.
     */
    @Override
    public void create() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "create");

        surfaceView = new SurfaceView(container.getContext());
        container.removeAllViews();
        container.addView(surfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        SurfaceHolder holder = surfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(surfaceCallback);

        if (handler != null) {
            handler.sendEmpty(11);
        }
    }

    /**
     * Stores the path and start second, clears pause and sends code 10. The worker prepares at
     * once if the surface exists and otherwise waits for surfaceCreated; for example, start(path,
     * 30) seeks to 30000 ms once prepared.
     */
    @Override
    public void start(String path, int positionSecond) {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "start " + path + " " + positionSecond);

        dataSource = path;
        paused = false;
        startPosition = positionSecond;

        if (handler != null) {
            handler.sendEmpty(10);
        }
    }

    /**
     * Saves the resume second only when at least 5 seconds remain: at 95000 ms with a 100-second
     * duration, 95 + 5 <= 100 saves 95, but with 99 seconds nothing is saved. Code 17 then
     * releases the player and quits the worker.
     */
    @Override
    public void destroy() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "destroy");

        try {
            if (mediaPlayer != null) {
                int seconds = position / 1000;
                if (seconds + 5 <= duration) {
                    resumePosition = seconds;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (handler != null) {
            handler.sendEmpty(17);
        }
    }

    @Override
    public void onBufferUpdate(int percent) {
    }

    /**
     * Takes the target in seconds and sets seekPending so the monitor stops overwriting position.
     * It then schedules code 9 with the target in milliseconds after 300 ms, first dropping any
     * seek still queued so that a burst of calls seeks once to the last target. Does nothing
     * before prepare.
     */
    @Override
    public void endSeek(int positionSecond) {
        LogUtils.logVerbose(SystemPlayer.class.getName(), "endSeek : " + positionSecond);

        if (mediaPlayer != null && prepared) {
            seekPending = true;

            int positionMs = positionSecond * 1000;
            position = positionMs;

            if (handler != null) {
                handler.remove(9);

                Message msg = handler.obtain(9, positionMs, -1);
                handler.sendDelayed(msg, 300L);
            }
        }
    }

    /**
     * Marks a user seek in progress, which suppresses progress callbacks, and zeroes the buffering
     * figures; endSeek supplies the target.
     */
    @Override
    public void beginSeek() {
        LogUtils.logVerbose(SystemPlayer.class.getName(), "beginSeek");

        if (mediaPlayer != null && prepared) {
            bufferPercent = 0;
            speed = 0;
            seeking = true;
        }
    }

    /**
     * Asks the worker whether playback is running, blocking up to 300 ms, and if so sets paused
     * and sends code 18. Returns whether a pause was requested, not whether it has taken effect
     * yet.
     */
    @Override
    public boolean pause() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "pause");

        if (mediaPlayer != null && prepared) {
            boolean playing;
            try {
                playing = isPlaying();
                if (playing) {
                    paused = true;
                    if (handler != null) {
                        handler.sendEmpty(18);
                    }

                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Mirror of pause: when not playing, clears paused and sends code 19 to restart the
     * MediaPlayer.
     */
    @Override
    public boolean resume() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "resume");

        if (mediaPlayer != null && prepared) {
            boolean playing;
            try {
                playing = isPlaying();
                if (!playing) {
                    paused = false;
                    if (handler != null) {
                        handler.sendEmpty(19);
                    }

                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * After onActivityStop, builds a fresh surface and player and restarts the saved path at
     * resumePosition; otherwise does nothing.
     */
    @Override
    public void onActivityStart() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "onActivityStart");

        if (resumeOnStart) {
            create();
            start(dataSource, resumePosition);
            resumeOnStart = false;
        }
    }

    /**
     * Saves the current second as the resume point, has the worker release the MediaPlayer (code
     * 13) while keeping its thread, and arms onActivityStart. Once that release has run, a further
     * stop returns at once because released is set.
     */
    @Override
    public void onActivityStop() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "onActivityStop");

        if (released) {
            return;
        }

        try {
            if (mediaPlayer != null) {
                int seconds = position / 1000;
                if (seconds <= duration) {
                    resumePosition = seconds;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (handler != null) {
            handler.sendEmpty(13);
        }

        resumeOnStart = true;
    }

    /**
     * Asks the worker thread for MediaPlayer.isPlaying and waits up to 300 ms; if no answer
     * arrives in time, the cleared playingResult makes it return false. The direct call below runs
     * only after internalDestroy has set handler to null.
     */
    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }

        playingResult = false;

        if (handler != null) {
            // the player thread answers through playingResult and wakes us up
            handler.sendEmpty(20);

            synchronized (playLock) {
                try {
                    playLock.wait(300L);
                    return playingResult;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Zero until prepared with a known size; setVideoSize treats zero as nothing to lay out.
     */
    @Override
    public int getVideoWidth() {
        if (mediaPlayer == null || !prepared || videoWidth <= 0) {
            return 0;
        }

        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        if (mediaPlayer == null || !prepared || videoHeight <= 0) {
            return 0;
        }

        return videoHeight;
    }

    /**
     * Stored for future players and applied directly to the current one, from the caller's thread.
     */
    public void setLooping(boolean loop) {
        mLooping = loop;

        if (mediaPlayer != null) {
            mediaPlayer.setLooping(mLooping);
        }
    }

    /**
     * position is in milliseconds, so 95400 gives 95.
     */
    @Override
    public int getPositionSeconds() {
        return position / 1000;
    }

    @Override
    public int getDurationSeconds() {
        return duration;
    }

    /**
     * Lays out the SurfaceView and returns fullScreen unchanged. When no size is requested (0 or
     * less), the container's current size is used, which is how postVideoSize calls it.
     */
    @Override
    public boolean setVideoSize(int screenWidth, int screenHeight) {
        if (container == null || mediaPlayer == null) {
            return fullScreen;
        }

        int videoWidth = getVideoWidth();
        int videoHeight = getVideoHeight();
        if (videoWidth == 0 || videoHeight == 0) {
            return fullScreen;
        }

        if (screenWidth <= 0 || screenHeight <= 0) {
            LogUtils.logDebug("setVideoSize but screenWidth or screenHeight not Set!!! use playerHolder layout");
            screenWidth = container.getWidth();
            screenHeight = container.getHeight();
        }

        LogUtils.logDebug("setVideoSize() videoSize=" + videoWidth + "x" + videoHeight + ", screenSize=" + screenWidth + "x" + screenHeight + ", mFullScreen=" + fullScreen
        );

        if (!fullScreen) {
            // fit the video into the screen keeping its aspect ratio, centered
            int width = screenWidth;
            // Example: a 1080x1920 screen and a 1920x1080 video give height 1080*1080/1920 = 607,
            // so the view is 1080x607 with a top margin of (1920-607)/2 = 656.
            int height = screenWidth * videoHeight / videoWidth;
            if (height > screenHeight) {
                // Too tall, so fit the height instead: a 1920x1080 screen with a 1080x1920 video
                // first gives 3413, then width 1080*1080/1920 = 607, height 1080 and a left margin
                // of 656.
                width = videoWidth * screenHeight / videoHeight;
                height = screenHeight;
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.setMargins((screenWidth - width) / 2, (screenHeight - height) / 2, 0, 0);
            surfaceView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            params.setMargins(0, 0, 0, 0);
            surfaceView.setLayoutParams(params);
        }

        return fullScreen;
    }

    public void setInvalid(boolean invalid) {
        mInvalid = invalid;
    }

    /**
     * Runs on the UI thread. surfaceCreated hands the holder to the worker through code 8, while
     * surfaceDestroyed clears the flags directly so that a later start waits for a new surface.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtils.logInfoWithTag(getClass().getName(), "surfaceCreated");

            surfaceHolder = holder;
            if (handler != null) {
                handler.sendEmpty(8);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogUtils.logInfoWithTag(getClass().getName(), "surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtils.logInfoWithTag(getClass().getName(), "surfaceDestroyed");

            startPending = false;
            surfaceReady = false;
        }
    };

    /**
     * Dispatches worker codes: 1 monitor tick, 2 completion, 4 prepared, 5 error, 8 surface ready,
     * 9 seek (arg1 in ms), 10 start, 11 create, 12 stop, 13 release, 16 seek done, 17 destroy, 18
     * pause, 19 resume, 20 and 21 the isPlaying and position handshakes, and 22 rendering started.
     * Other codes are ignored.
     */
    public final void handleWorkerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                monitorPlayback();
                break;
            case 2:
                handleCompletion();
                break;
            case 4:
                handlePrepared();
                break;
            case 5:
                handleError();
                break;
            case 8:
                surfaceReady = true;
                // Codes 8 and 10 can arrive in either order; whichever comes second calls
                // internalStart.
                if (startPending) {
                    internalStart();
                }
                break;
            case 9:
                seekTo(msg.arg1);
                break;
            case 10:
                if (surfaceReady) {
                    internalStart();
                } else {
                    startPending = true;
                }
                break;
            case 11:
                createMediaPlayer();
                break;
            case 12:
                internalStop();
                break;
            case 13:
                internalRelease();
                break;
            case 16:
                clearSeekFlags();
                break;
            case 17:
                internalDestroy();
                break;
            case 18:
                pausePlayer();
                break;
            case 19:
                startPlayer();
                break;
            case 20:
                syncIsPlaying();
                break;
            case 21:
                syncCurrentPosition();
                break;
            case 22:
                // Forwards MediaPlayer's first rendered frame to onRenderingStart on the
                // container's thread.
                if (container != null) {
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRenderingStart();
                            }
                        }
                    });

                }
                break;
        }
    }

    public final void pausePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public final void startPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Worker side of isPlaying: writes the answer and notifies under playLock, even when isPlaying
     * throws. With no MediaPlayer nothing is notified, and the caller waits out its 300 ms.
     */
    public final void syncIsPlaying() {
        if (mediaPlayer != null) {
            synchronized (playLock) {
                try {
                    playingResult = mediaPlayer.isPlaying();
                } catch (Exception e) {
                    e.printStackTrace();
                    playingResult = false;
                } finally {
                    playLock.notify();
                }
            }
        }
    }

    /**
     * Returns milliseconds. During a pending seek it returns the target. While MediaPlayer reports
     * buffering, it asks the worker with code 21 and waits up to 300 ms; otherwise it reads the
     * player on the calling thread and keeps the last value if that read throws.
     */
    public final int getCurrentPositionSync() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }

        if (seekPending) {
            return position;
        }

        if (handler != null && buffering) {
            // Pre-filled so that a missed reply yields the last known position.
            currentPosition = position;

            handler.sendEmpty(21);

            synchronized (positionLock) {
                try {
                    positionLock.wait(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return currentPosition;
            }
        }

        try {
            currentPosition = mediaPlayer.getCurrentPosition();
            return currentPosition;
        } catch (Exception e) {
            e.printStackTrace();
            return currentPosition;
        }
    }

    /**
     * Worker side of the code 21 handshake; when not prepared it returns without notifying, so the
     * caller times out.
     */
    public final void syncCurrentPosition() {
        if (mediaPlayer == null || !prepared) {
            return;
        }

        synchronized (positionLock) {
            try {
                currentPosition = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                positionLock.notify();
            }
        }
    }

    /**
     * Worker side of endSeek, with msec in milliseconds; ignored after release or before prepare.
     */
    public final void seekTo(int msec) {
        if (released) {
            return;
        }

        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * Builds a MediaPlayer on the worker thread, routes all its events through one
     * MediaEventListener, and resets the lifecycle flags so that queued messages act on it again.
     */
    public final void createMediaPlayer() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "createMediaPlayer");

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(mLooping);

        // Because this thread has a Looper, MediaPlayer delivers these events on it.
        MediaEventListener listener = new MediaEventListener();
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnSeekCompleteListener(listener);
        mediaPlayer.setOnVideoSizeChangedListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);

        resumeOnStart = false;
        prepared = false;
        released = false;
    }

    /**
     * Binds the surface, sets the source and starts asynchronous preparation; onPrepared later
     * arrives as code 4. Code 1 starts the monitor loop now, so stalls before prepare already
     * produce buffering estimates. Any failure here, including a missing MediaPlayer, is reported
     * as code 5.
     */
    public void internalStart() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "internalStart");

        if (released) {
            return;
        }

        // Baseline for the pre-prepare buffering estimate in monitorPlayback.
        startRxBytes = TrafficStats.getTotalRxBytes();
        videoWidth = 0;
        videoHeight = 0;

        try {
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepareAsync();

            if (handler != null) {
                handler.sendEmpty(1);
            }
        } catch (Exception e) {
            e.printStackTrace();

            handler.send(handler.obtain(5, 2, 0));
        }
    }

    /**
     * Stops without releasing: saves the resume second, then clears prepared and surfaceReady so
     * the player must be prepared again before use.
     */
    public final void internalStop() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "internalStop");

        if (released || mediaPlayer == null || !prepared) {
            return;
        }

        int seconds = position / 1000;
        if (seconds <= duration) {
            resumePosition = seconds;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        bufferPercent = 0;
        startRxBytes = 0;
        speed = 0;
        prepared = false;
        surfaceReady = false;
    }

    /**
     * Frees the MediaPlayer but keeps the worker thread for onActivityStart. With mediaPlayer
     * null, the next monitor tick returns before rescheduling, which ends the loop.
     */
    public void internalRelease() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "internalRelease");

        if (released) {
            return;
        }

        // Set first so queued messages reaching seekTo, handlePrepared, handleCompletion and the like
        // return early.
        released = true;

        if (mediaPlayer != null) {
            LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "mPlayer.release()");

            mediaPlayer.release();
        }
        mediaPlayer = null;

        if (handler != null) {
            handler.clear(null);
        }

        bufferPercent = 0;
        startRxBytes = 0;
        speed = 0;
        prepared = false;
        surfaceReady = false;
    }

    /**
     * Final teardown: releases the player, quits the worker thread and sets handler to null, so
     * public calls send nothing afterwards.
     */
    public void internalDestroy() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "internalDestroy");

        // Only a destroy that already ran returns here: after a release (onActivityStop) the
        // worker thread still has to be quit.
        if (handler == null) {
            return;
        }

        released = true;

        if (mediaPlayer != null) {
            LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "mPlayer.release()");

            mediaPlayer.release();
        }
        mediaPlayer = null;

        if (handler != null) {
            handler.clear(null);

            handler.getWorker().quit();
        }
        handler = null;

        bufferPercent = 0;
        startRxBytes = 0;
        speed = 0;
        prepared = false;
        surfaceReady = false;
    }

    /**
     * processError calls this before createMediaPlayer. stop can throw IllegalStateException in
     * some MediaPlayer states, so failures are swallowed, and release is then skipped.
     */
    public final void releaseMediaPlayer() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "releaseMediaPlayer");

        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Code 16, after onSeekComplete: lets the monitor track the real position and lets progress
     * callbacks flow again.
     */
    public final void clearSeekFlags() {
        if (released) {
            return;
        }

        seekPending = false;
        seeking = false;
    }

    /**
     * Worker side of onPrepared. It records size and duration (getDuration 125400 ms gives 125 s),
     * lays out the view, posts onPrepared(duration) to the container, then starts playback unless
     * mInvalid is set.
     */
    public final void handlePrepared() {
        if (released) {
            return;
        }

        prepared = true;
        if (mediaPlayer == null) {
            return;
        }

        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        duration = mediaPlayer.getDuration() / 1000;
        postVideoSize();

        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPrepared(duration);
                    }
                }
            });
        }

        if (mInvalid) {
            LogUtils.logInfo("ZMediaPlayerCore", "onPrepare mInvalid=true");
            return;
        }

        // A positive start second starts and then seeks: 30 gives seekTo(30000), and position is
        // set to 30000 so the monitor measures progress from the target.
        if (0 < startPosition) {
            mediaPlayer.start();
            mediaPlayer.seekTo(startPosition * 1000);

            position = startPosition * 1000;
        } else {
            mediaPlayer.start();

            position = 0;
        }
    }

    /**
     * Lays out on the container's thread with setVideoSize(0, 0), which means the container's own
     * size; layout errors are ignored.
     */
    public final void postVideoSize() {
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        setVideoSize(0, 0);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * A non-looping finish clears prepared, which blocks pause, resume, seeks and progress
     * callbacks; resumePosition returns to 0 so that a later restart begins at the start.
     */
    public final void handleCompletion() {
        if (released) {
            return;
        }

        if (!mLooping) {
            prepared = false;
        }

        resumePosition = 0;

        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            });
        }
    }

    /**
     * Reports error code 2 to the listener at most once, because notSupportNotified latches.
     * Before prepare, an error is reported at once; after prepare, errorCount decides between the
     * retry in processError and giving up. Message arguments are not read.
     */
    public final void handleError() {
        if (released) {
            return;
        }

        if (notSupportNotified) {
            LogUtils.logDebug("onError mNotSupportNotified is true");
            return;
        }

        if (prepared == false) {
            notifyError(2);

            notSupportNotified = true;
        } else {
            errorCount++;
            if (errorCount < 1) {
                processError();
            } else {
                prepared = false;

                notifyError(2);

                notSupportNotified = true;
            }
        }
    }

    /**
     * Retry path: drops queued messages, shows buffering at 0%, rebuilds the MediaPlayer and
     * restarts the same path from the last position in seconds (position 42700 ms restarts at 42).
     * It reuses the surfaceHolder already stored.
     */
    public final void processError() {
        LogUtils.logInfoWithTag(SystemPlayer.class.getName(), "processError");

        handler.clear(null);
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBufferStart();
                        listener.onBufferPercent(0);
                    }
                }
            });
        }

        releaseMediaPlayer();
        createMediaPlayer();
        startPosition = position / 1000;
        internalStart();
    }

    /**
     * Runs on the worker about once a second, from internalStart until the MediaPlayer is gone.
     * Each tick updates speed, detects stalls, estimates buffering and publishes progress, then
     * schedules the next tick; returning early without rescheduling is what ends the loop.
     */
    public final void monitorPlayback() {
        if (mediaPlayer == null || listener == null) {
            return;
        }

        long currentRxBytes = TrafficStats.getTotalRxBytes();
        long previousRxBytes = lastRxBytes;
        // Skips the speed update when the total drops, for example when TrafficStats returns -1
        // for unsupported counters. Example: 250000 new bytes over 500 ms gives 250000 / 500 *
        // 1000 = 500000 bytes per second.
        if (currentRxBytes >= previousRxBytes) {
            lastRxBytes = currentRxBytes;
            long now = System.currentTimeMillis();
            // bytes received per second since the previous sample
            speed = (int) ((((double) (currentRxBytes - previousRxBytes)) / (now - lastSpeedTime)) * 1000);
            lastSpeedTime = now;
            LogUtils.logVerbose(SystemPlayer.class.getName(), "speed " + speed);
        }

        try {
            int playerPosition = getCurrentPositionSync();
            // Advancing past the last known position ends any stall; otherwise, three flat ticks
            // in a row while not paused count as buffering.
            if (playerPosition > position && !seekPending) {
                sampleCount = 0;
                notifyBufferEnd();

                bufferPercent = 0;
                baseRxBytes = 0;
            } else {
                sampleCount++;
                if (sampleCount >= 3 && !paused) {
                    // Taken on the first stalled tick, so the post-prepare estimate counts only
                    // bytes received since the stall began; it is reset to 0 once playback
                    // advances.
                    if (baseRxBytes == 0) {
                        baseRxBytes = TrafficStats.getTotalRxBytes();
                    }

                    notifyBufferStart();

                    // estimate buffering progress from the received bytes, flattening as it nears 99
                    if (!prepared) {
                        // Before prepare, each 15000 bytes since internalStart add one point, and
                        // the bands then compress large values toward 99. Example: 1800000 bytes
                        // gives 120, and band 105 turns it into (120 - 85) / 10 + 85 = 88; 3000000
                        // bytes gives 200, and band 190 gives 95.
                        bufferPercent = (int) ((currentRxBytes - startRxBytes) * 100.0 / 1500000.0);

                        if (bufferPercent >= 575) {
                            bufferPercent = (bufferPercent - 98) / 1920 + 98;
                        } else if (bufferPercent >= 335) {
                            bufferPercent = (bufferPercent - 97) / 480 + 97;
                        } else if (bufferPercent >= 215) {
                            bufferPercent = (bufferPercent - 96) / 240 + 96;
                        } else if (bufferPercent >= 190) {
                            bufferPercent = (bufferPercent - 95) / 120 + 95;
                        } else if (bufferPercent >= 135) {
                            bufferPercent = (bufferPercent - 90) / 20 + 90;
                        } else if (bufferPercent >= 105) {
                            bufferPercent = (bufferPercent - 85) / 10 + 85;
                        } else if (bufferPercent >= 80) {
                            bufferPercent = (bufferPercent - 80) / 5 + 80;
                        }
                    } else {
                        // After prepare, each 5000 bytes since the stall began add one point, with
                        // its own bands: 600000 bytes gives 120 and again 88; 1500000 bytes gives
                        // 300, and band 295 gives 96.
                        bufferPercent = (int) ((currentRxBytes - baseRxBytes) * 100.0 / 500000.0);

                        if (bufferPercent >= 1698) {
                            bufferPercent = (bufferPercent - 99) / 6400 + 99;
                        } else if (bufferPercent >= 897) {
                            bufferPercent = (bufferPercent - 98) / 1600 + 98;
                        } else if (bufferPercent >= 496) {
                            bufferPercent = (bufferPercent - 97) / 800 + 97;
                        } else if (bufferPercent >= 295) {
                            bufferPercent = (bufferPercent - 96) / 400 + 96;
                        } else if (bufferPercent >= 290) {
                            bufferPercent = (bufferPercent - 95) / 200 + 95;
                        } else if (bufferPercent >= 135) {
                            bufferPercent = (bufferPercent - 90) / 40 + 90;
                        } else if (bufferPercent >= 105) {
                            bufferPercent = (bufferPercent - 85) / 10 + 85;
                        } else if (bufferPercent >= 80) {
                            bufferPercent = (bufferPercent - 80) / 5 + 80;
                        }
                    }

                    // Clamped to 0..99 and sent together with the speed as
                    // onBufferProgress(percent, bytesPerSecond).
                    notifyVideoSize(Math.max(0, bufferPercent > 99 ? 99 : bufferPercent), speed);
                }
            }

            // While a seek is pending, position stays at the target so the player's pre-seek
            // reading is not published.
            if (!seekPending) {
                position = playerPosition;
                if (!paused) {
                    notifyProgress(position / 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rescheduled even after an exception in the tick.
        handler.sendEmptyDelayed(1, 1000L);
    }

    /**
     * The conditions are checked when the post runs on the container's thread, so a seek or
     * completion in between suppresses the update.
     */
    public final void notifyProgress(final int position) {
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && listener.isActive() && !seeking && prepared) {
                        listener.onProgress(position, duration);
                    }
                }
            });
        }
    }

    /**
     * monitorPlayback passes the clamped buffering percent and the speed here; both go to
     * onBufferProgress in that order.
     */
    public final void notifyVideoSize(final int width, final int height) {
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBufferProgress(width, height);
                    }
                }
            });
        }
    }

    public final void notifyBufferStart() {
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBufferStart();
                    }
                }
            });
        }
    }

    public final void notifyBufferEnd() {
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBufferEnd();
                    }
                }
            });
        }
    }

    /**
     * Unlike the other notifiers, this posts through handler.getCallbackHandler(), though it is
     * still gated on container.
     */
    public final void notifyError(final int error) {
        if (container != null) {
            handler.getCallbackHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });

        }
    }

    /**
     * Turns MediaPlayer callbacks into worker codes or flag changes; it runs on the worker thread
     * because the player was created there.
     */
    public class MediaEventListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener {
        private MediaEventListener() {
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            LogUtils.logInfoWithTag(MediaEventListener.class.getName(), "onCompletion");

            if (handler != null) {
                // completing far before the end is treated as an error
                if (duration > 0 && duration - position / 1000 > 600) {
                    LogUtils.logDebug("mCurrentPosition=" + position + ", mDuration=" + duration + "post error");
                    // Example: a duration of 3600 s and a position of 1200000 ms leave 2400 s,
                    // which is over 600, so code 5 is sent instead of code 2.
                    handler.send(handler.obtain(5, 1000, 0));
                } else {
                    handler.sendEmpty(2);
                }
            }
        }

        /**
         * Returning true marks the error as handled, so MediaPlayer does not follow it with
         * onCompletion; the work happens in handleError through code 5.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtils.logInfoWithTag(MediaEventListener.class.getName(), "onError what : " + what + " extra : " + extra);

            if (handler != null) {
                handler.send(handler.obtain(5, 1000, 0));
            }
            return true;
        }

        /**
         * Buffering events notify the listener at once and switch getCurrentPositionSync to the
         * worker handshake; rendering start becomes code 22, and other events are ignored.
         */
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    notifyBufferStart();
                    buffering = true;
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    notifyBufferEnd();
                    buffering = false;
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LogUtils.logInfoWithTag(MediaEventListener.class.getName(), "onInfo MEDIA_INFO_VIDEO_RENDERING_START");

                    if (handler != null) {
                        handler.sendEmpty(22);
                    }
                    break;
            }

            return true;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            LogUtils.logInfoWithTag(MediaEventListener.class.getName(), "onPrepared");

            if (handler != null) {
                handler.sendEmpty(4);
            }
        }

        /**
         * Resets the stall counter so that the seek's own pause is not taken for buffering, then
         * code 16 clears the seek flags.
         */
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            LogUtils.logInfoWithTag(MediaEventListener.class.getName(), "onSeekComplete");

            sampleCount = 0;

            if (handler != null) {
                handler.sendEmpty(16);
            }
        }

        /**
         * A zero dimension means nothing can be shown and is reported as an error; otherwise the
         * size is read again and the view is laid out again.
         */
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            LogUtils.logInfoWithTag(MediaEventListener.class.getName(), "onVideoSizeChanged " + width + " " + height);

            if (width == 0 || height == 0) {
                LogUtils.logInfoAuto("error occur, video couldn't be displayed");
                if (handler != null) {
                    handler.send(handler.obtain(5, 1000, 0));
                }

                return;
            }

            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            postVideoSize();
        }
    }
}
