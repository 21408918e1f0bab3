/*
 * Forwards info and error text to a single static listener; a new listener replaces the old one,
 * and messages sent while none is set are dropped.
 */
package app.event;

public class MessageBus {
    public static MessageListener listener;
    public static void setListener(MessageListener listener) {
        MessageBus.listener = listener;
    }
    public static void notifyInfo(String message) {
        if (listener != null) {
            listener.onInfo(message);
        }
    }
    public static void notifyError(String error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
