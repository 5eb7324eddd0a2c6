package org.ethereum.geth;

/**
 * FilterLogsHandler is a client-side callback for filter logs of a subscription. The native side calls it for
 * each event, and onError once the subscription fails.
 */
public interface FilterLogsHandler {
    /**
     * The failure arrives as a String, not as an Exception.
     */
    public void onError(String failure);
    /**
     * Called once per matching log.
     */
    public void onFilterLogs(Log log);
}
