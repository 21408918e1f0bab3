package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Posts runnables to one Looper and keeps each pending task linked in a queue rooted at head until
 * it runs.
 */
public class HandlerScheduler {

    public final CallbackHandler handler;
    public Lock lock = new ReentrantLock();

    public HandlerScheduler(@NonNull Looper looper) {
        handler = new CallbackHandler(looper);
    }

    /**
     * Throws NullPointerException for a null runnable, before anything is queued.
     */
    public final boolean post(@NonNull Runnable runnable) {
        return handler.post(wrap(runnable));
    }

    // queue

    @VisibleForTesting
    public final QueueNode head = new QueueNode(lock, null);

    public static class QueueNode {

        @NonNull
        public final RunnableTask task;
        @Nullable
        public QueueNode prev;
        @Nullable
        public QueueNode next;
        @NonNull
        public Lock lock;
        /**
         * Keeps the posted runnable reachable while the node is queued; the task holds it only
         * weakly.
         */
        @Nullable
        public final Runnable runnable;

        /**
         * Every node shares the scheduler's lock, so unlink on the handler thread and insertBefore
         * on a posting thread don't interleave.
         */
        public QueueNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.lock = lock;
            this.runnable = runnable;
            task = new RunnableTask(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Leaves neighbours joined to each other. Safe to call twice, because prev and next are
         * null afterwards.
         */
        public RunnableTask unlink() {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = prev;
                }
                if (prev != null) {
                    prev.next = next;
                }
                prev = next = null;
            } finally {
                lock.unlock();
            }
            return task;
        }

        /**
         * Links the given node between prev and this node, so head.insertBefore puts each new node
         * directly in front of head.
         */
        public void insertBefore(@NonNull QueueNode node) {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = node;
                }

                node.prev = prev;
                prev = node;
                node.next = this;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Holds both references weakly; the Handler message keeps this task alive and the queue chain
     * keeps the node, which keeps the runnable.
     */
    public static class RunnableTask implements Runnable {

        public final WeakReference<Runnable> runnable;
        public final WeakReference<QueueNode> node;

        public RunnableTask(WeakReference<Runnable> runnable, WeakReference<QueueNode> node) {
            this.runnable = runnable;
            this.node = node;
        }

        @Override
        public void run() {
            Runnable runnable = this.runnable.get();
            QueueNode node = this.node.get();
            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * post() runnables are run by Handler from the message's own callback and never reach
     * handleMessage.
     */
    public static class CallbackHandler extends Handler {
        public final WeakReference<Handler.Callback> callbackRef = null;

        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null) {
                return;
            }

            Handler.Callback callback = callbackRef.get();

            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }

    public final RunnableTask wrap(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        QueueNode node = new QueueNode(lock, runnable);
        head.insertBefore(node);
        return node.task;
    }
}
