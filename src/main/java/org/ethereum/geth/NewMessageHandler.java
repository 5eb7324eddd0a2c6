package org.ethereum.geth;

/**
 * NewMessageHandler is a client-side callback for messages of a subscription. The native side calls it for
 * each event, and onError once the subscription fails.
 */
public interface NewMessageHandler {
    /**
     * The failure arrives as a String, not as an exception object.
     */
    public void onError(String failure);
    public void onNewMessage(Message message);
}
