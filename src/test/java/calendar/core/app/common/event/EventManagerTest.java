/*
 * Checks three things about EventManager: a posted event reaches only the listeners registered for
 * its type, they receive the Message fields, and unregister stops further delivery.
 */
package calendar.core.app.common.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    @Test
    public void deliversToRegisteredListenersOnlyAndStopsAfterUnregister() {
        List<Object> notes = new ArrayList<>();
        List<Object> refreshes = new ArrayList<>();
        MessageListener noteListener = msg -> notes.add(msg.obj);
        // The two listeners record different fields. The note one keeps msg.obj and the refresh
        // one keeps msg.what, so for refreshes only the number of deliveries is checked.
        MessageListener refreshListener = msg -> refreshes.add(msg.what);
        EventManager.getInstance().register(EventType.NOTE_UPDATED, noteListener);
        EventManager.getInstance().register(EventType.REFRESH, refreshListener);

        EventManager.getInstance().post(EventType.NOTE_UPDATED, "n1");
        // Delivery goes through the main looper, so nothing arrives until idle runs the queued
        // messages.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("n1"), notes);
        assertEquals(0, refreshes.size());

        EventManager.getInstance().unregister(EventType.NOTE_UPDATED, noteListener);
        EventManager.getInstance().post(EventType.NOTE_UPDATED, "n2");
        // Posted under the other name of the same event, the refresh listener hears it.
        EventManager.getInstance().post(EventType.ROUNDED_IMAGE_CLICK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("n1"), notes);
        assertEquals(1, refreshes.size());
        // EventManager is a shared singleton, so this listener is removed to keep it from hearing
        // posts made in other tests.
        EventManager.getInstance().unregister(EventType.REFRESH, refreshListener);
    }
}
