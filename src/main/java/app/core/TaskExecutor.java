/*
 * Runs tasks on the main thread through a singleton created when InstanceHolder is first used.
 * execute posts every task to the scheduler on the main looper. The constructor also starts a
 * worker thread at background priority and a second thread at default priority.
 */
package app.core;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public class TaskExecutor {

    /**
     * The holder class loads on the first call, so the executor and its threads are created then.
     */
    public static TaskExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public HandlerScheduler mainHandler = new HandlerScheduler(Looper.getMainLooper());

    public TaskExecutor() {
        HandlerThread workerThread = new HandlerThread("worker", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        new HandlerScheduler(workerThread.getLooper());

        HandlerThread bgThread = new HandlerThread("background", Process.THREAD_PRIORITY_DEFAULT);
        bgThread.start();
        new HandlerScheduler(bgThread.getLooper());
    }

    public void execute(Runnable task) {
        mainHandler.post(task);
    }

    public static class InstanceHolder {
        public static TaskExecutor INSTANCE = new TaskExecutor();
    }
}
