/*
 * Callback pair that MessageBus uses to deliver informational and error text.
 */
package app.event;

public interface MessageListener {
    void onInfo(String info);
    void onError(String error);
}
