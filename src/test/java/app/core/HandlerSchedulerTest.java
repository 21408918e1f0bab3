/*
 * Checks that a task handed to TaskExecutor still runs on the main looper when a garbage
 * collection happens between posting it and running it.
 */
package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerSchedulerTest {

    @Test
    public void aPostedTaskRunsAfterAGarbageCollection() {
        AtomicBoolean ran = new AtomicBoolean();
        TaskExecutor.getInstance().execute(() -> ran.set(true));
        System.gc();
        // idle runs everything queued on the paused main looper, so the task executes only here,
        // after System.gc.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }
}
