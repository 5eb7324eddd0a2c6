/*
 * Read-only proxy over native sync counters. The three block fields mark the start, current and
 * highest block numbers, and the two state fields count pulled and known states. Every getter
 * reads the native object anew.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * SyncProgress gives progress indications when the node is synchronising with the Ethereum
 * network.
 */
public final class SyncProgress extends Seq.Proxy {
    private SyncProgress(Seq.Ref ref) { super(ref); }
    
    /**
     * Block numbers are returned as Java longs.
     */
    public native long getStartingBlock();
    public native long getCurrentBlock();
    public native long getHighestBlock();
    /**
     * These state counts are plain longs, separate from the block numbers.
     */
    public native long getPulledStates();
    public native long getKnownStates();
    /**
     * Any two SyncProgress proxies are equal because only the type is checked.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SyncProgress)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SyncProgress").append("{");
        return b.append("}").toString();
    }
}
