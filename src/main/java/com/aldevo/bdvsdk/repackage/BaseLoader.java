/*
 * Holds the context and the handler that every loader subclass shares, set once in the constructor
 * and read directly through public fields.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;

/**
 * Base of the loaders: they run tasks and report results to handler.
 */
public class BaseLoader {
    public Context context;
    public Handler handler;

    public BaseLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
