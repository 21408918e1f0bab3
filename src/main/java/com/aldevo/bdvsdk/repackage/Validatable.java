/*
 * SafeHandler calls isValid as each message arrives and calls handleMessage only when it returns
 * true.
 */
package com.aldevo.bdvsdk.repackage;

import android.os.Message;

/**
 * An owner of a SafeHandler: messages reach handleMessage only while isValid is true.
 */
public interface Validatable {
    boolean isValid();

    void handleMessage(Message msg);
}
