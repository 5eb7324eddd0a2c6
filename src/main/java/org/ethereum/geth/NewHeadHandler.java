package org.ethereum.geth;

/**
 * NewHeadHandler is a client-side callback for new heads of a subscription. The native side calls it for
 * each event, and onError once the subscription fails.
 */
public interface NewHeadHandler {
    /**
     * The failure arrives as a String, not as an exception object.
     */
    public void onError(String failure);
    public void onNewHead(Header header);
}
