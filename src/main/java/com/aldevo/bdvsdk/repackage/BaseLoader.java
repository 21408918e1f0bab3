package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;

/**
 * Base of the loaders: they run tasks and report results to handler. The loaders read the same two
 * values as context/handler or mContext/mHandler.
 */
public class BaseLoader {
    public Context context;
    public Handler handler;
    public Context mContext;
    public Handler mHandler;

    public BaseLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.mContext = context;
        this.mHandler = handler;
    }
}
