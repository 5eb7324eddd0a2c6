/*
 * Read-only proxy over a native log record. Each getter crosses the native boundary, and the class
 * keeps no cached fields, so repeated calls go back to the native object every time.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * Log represents a contract log event.
 */
public final class Log extends Seq.Proxy {
    private Log(Seq.Ref ref) { super(ref); }
    
    public native Address getAddress();
    public native Hash getBlockHash();
    /**
     * The block number and the two position indexes come back as Java longs.
     */
    public native long getBlockNumber();
    public native byte[] getData();
    public native long getIndex();
    /**
     * Topics come back as a Hashes sequence and not as a Java array.
     */
    public native Hashes getTopics();
    public native Hash getTxHash();
    public native long getTxIndex();
    /**
     * Compares only the runtime type, so any two Log proxies are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Log)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Log").append("{");
        return b.append("}").toString();
    }
}
