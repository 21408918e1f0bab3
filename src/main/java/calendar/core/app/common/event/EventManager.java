/*
 * One shared instance keeps, per event id, a list of listeners, guarded by the instance lock. post
 * wraps the id and data in a Message for a Handler on the main looper, so a post from any thread,
 * the main one included, is delivered later from the queue. The handler then calls dispatch, which
 * copies the id's listeners under the lock and calls them outside it.
 */
package calendar.core.app.common.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide event bus. Events are delivered on the main thread to the listeners registered for
 * their id at the time of delivery.
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    private final SparseArray<List<MessageListener>> listeners = new SparseArray<>();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dispatch(msg);
        }
    };

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public static EventManager get() {
        return INSTANCE;
    }

    public synchronized void register(int what, MessageListener listener) {
        List<MessageListener> list = listeners.get(what);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(what, list);
        }
        // A listener already in the list is not added twice, so repeated register calls still
        // deliver each event once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(int what, MessageListener listener) {
        List<MessageListener> list = listeners.get(what);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void post(int what) {
        post(what, null);
    }

    public void post(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public void sendEvent(int what) {
        post(what);
    }

    private void dispatch(Message msg) {
        List<MessageListener> targets;
        synchronized (this) {
            List<MessageListener> list = listeners.get(msg.what);
            if (list == null) {
                return;
            }
            // Working on a copy lets a listener register or unregister during delivery without
            // breaking the loop; such changes apply from the next event.
            targets = new ArrayList<>(list);
        }
        for (MessageListener listener : targets) {
            listener.handleMessage(msg);
        }
    }
}
