/*
 * Proxy over a native sequence of PeerInfo entries. Callers read one entry at a time with get,
 * bounded by the count from size.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * PeerInfos represents a slice of gathered information about all the currently connected
 * peers.
 */
public final class PeerInfos extends Seq.Proxy {
    private PeerInfos(Seq.Ref ref) { super(ref); }
    
    /**
     * Throws a checked Exception that the caller must handle.
     */
    public native PeerInfo get(long index) throws Exception;
    public native long size();
    /**
     * Only the runtime type counts, so any two PeerInfos are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PeerInfos)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    /**
     * Prints PeerInfos{} and says nothing about the peers.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PeerInfos").append("{");
        return b.append("}").toString();
    }
}
