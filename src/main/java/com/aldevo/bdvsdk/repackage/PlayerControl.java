/*
 * Contract for a playback engine. It covers lifecycle calls (create, start at a given second,
 * destroy) and two-step seeking (beginSeek, then endSeek with the target second). It also covers
 * pause and resume, forwarding of activity start and stop, and queries for video size, position
 * and duration. The engine reports back through PlayerCallback.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * A playback engine as VideoPlayController drives it (SystemPlayer). Positions and durations are
 * in seconds.
 */
public interface PlayerControl {

    /**
     * Engine events, delivered on the main thread.
     */
    interface PlayerCallback {
        void onRenderingStart();

        void onPrepared(int duration);

        void onCompletion();

        void onBufferStart();

        void onBufferPercent(int percent);

        boolean isActive();

        void onProgress(int position, int duration);

        void onBufferProgress(int percent, int speed);

        void onBufferEnd();

        void onError(int errorCode);
    }

    void create();

    void start(String path, int positionSecond);

    void destroy();

    void onBufferUpdate(int percent);

    void beginSeek();

    void endSeek(int positionSecond);

    boolean pause();

    boolean resume();

    void onActivityStart();

    void onActivityStop();

    boolean isPlaying();

    int getVideoWidth();

    int getVideoHeight();

    int getPositionSeconds();

    int getDurationSeconds();

    boolean setVideoSize(int screenWidth, int screenHeight);
}
