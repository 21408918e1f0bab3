/*
 * Wraps an Android Handler whose handleMessage checks isValid first and drops the message when it
 * is false. A subclass can override isValid and handleMessage instead of passing an owner. Every
 * send, remove and clear method goes to that one handler and shares its queue. callbackHandler is
 * a separate main-looper handler with its own queue, which clear does not touch.
 */
package com.aldevo.bdvsdk.repackage;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that delivers a message only while its owner (or the overriding subclass) is valid.
 * Without a looper it runs on the main looper.
 */
public class SafeHandler {

    public final Validatable owner;
    public final Handler handler;
    /**
     * Always on the main looper, whatever looper the main handler uses.
     */
    public final Handler callbackHandler = new Handler(Looper.getMainLooper());

    public SafeHandler() {
        this(Looper.getMainLooper(), null);
    }

    public SafeHandler(Looper looper) {
        this(looper, null);
    }

    public SafeHandler(Validatable owner) {
        this(Looper.getMainLooper(), owner);
    }

    public SafeHandler(Looper looper, Validatable owner) {
        this.owner = owner;
        // Validity is checked when the message is delivered, not when it is sent, so a message
        // queued while valid is still dropped if the owner becomes invalid before it runs.
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                if (isValid()) {
                    SafeHandler.this.handleMessage(msg);
                }
            }
        };
    }

    public boolean isValid() {
        // With no owner this is always true, so every message reaches handleMessage.
        return owner == null || owner.isValid();
    }

    public void handleMessage(Message msg) {
        // With no owner and no subclass override, delivered messages are ignored.
        if (owner != null) {
            owner.handleMessage(msg);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler build() {
        return handler;
    }

    /**
     * The thread of the looper this handler runs on, e.g. to quit it.
     */
    public HandlerThread getWorker() {
        // The cast throws ClassCastException when the looper's thread is not a HandlerThread, as
        // with the main looper that the no-looper constructors use.
        return (HandlerThread) handler.getLooper().getThread();
    }

    /**
     * Posts to the main thread, for callbacks to the UI.
     */
    public Handler getCallbackHandler() {
        return callbackHandler;
    }

    public Message obtain(int what, int arg1, int arg2) {
        return handler.obtainMessage(what, arg1, arg2);
    }

    public void sendEmpty(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendEmptyDelayed(int what, long delay) {
        handler.sendEmptyMessageDelayed(what, delay);
    }

    public void sendDelayed(int what, long delay) {
        handler.sendEmptyMessageDelayed(what, delay);
    }

    public void send(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendDelayed(Message msg, long delay) {
        handler.sendMessageDelayed(msg, delay);
    }

    public void remove(int what) {
        handler.removeMessages(what);
    }

    public void cancel(int what) {
        handler.removeMessages(what);
    }

    /**
     * Null removes every pending message and callback.
     */
    public void clear(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
