/*
 * Two-level native sequence: each position holds a whole Hashes sequence, read by get and replaced
 * by set, and size counts the outer positions.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * Topics is a 2D slice of topics.
 */
public final class Topics extends Seq.Proxy {
    private Topics(Seq.Ref ref) { super(ref); }
    
    /**
     * Returns the inner Hashes at one outer position and throws a checked Exception.
     */
    public native Hashes get(long index) throws Exception;
    /**
     * Replaces the whole inner Hashes sequence at that position. It does not edit single hashes.
     */
    public native void set(long index, Hashes hashes) throws Exception;
    public native long size();
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Topics)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    /**
     * Prints Topics{} and lists no hashes.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Topics").append("{");
        return b.append("}").toString();
    }
}
