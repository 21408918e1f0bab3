// Stand-in for the Baidu Mobstat analytics SDK (not available): there is no log to send.
package com.baidu.mobstat;

import android.content.Context;

public class LogSender {

    private static final LogSender INSTANCE = new LogSender();

    public static LogSender instance() {
        return INSTANCE;
    }

    public void onSend(Context context) {
    }
}
