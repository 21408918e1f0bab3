// Stand-in for the video SDK's impression statistics (the statistics service is not available):
// nothing is sent.
package com.aldevo.bdvsdk.repackage;

public class ShowReporter {

    private static final ShowReporter INSTANCE = new ShowReporter();

    public static ShowReporter getInstance() {
        return INSTANCE;
    }

    public void addShowUrl(String id, String showUrl) {
    }
}
