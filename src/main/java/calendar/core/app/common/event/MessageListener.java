/*
 * Called by EventManager on the main thread for each event it is registered for.
 */
package calendar.core.app.common.event;

import android.os.Message;

/**
 * Receives the events posted through EventManager; msg.what is the EventType, msg.obj the data.
 */
public interface MessageListener {

    void handleMessage(Message msg);
}
