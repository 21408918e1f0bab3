// Stand-in for the video SDK's playback statistics (the statistics service is not available):
// play starts and stops are not sent.
package com.aldevo.bdvsdk.repackage;

public class PlayReporter {

    private static final PlayReporter INSTANCE = new PlayReporter();

    public static PlayReporter getInstance() {
        return INSTANCE;
    }

    public void reportPlay(boolean success, String url, String title, int channel) {
    }

    public void reportPlayStop(boolean success, String url, String title, int channel, int seconds) {
    }
}
