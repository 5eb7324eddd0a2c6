/*
 * Read-only native sequence of Log values: size gives the count and get fetches one entry by
 * position.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * Logs represents a slice of logs.
 */
public final class Logs extends Seq.Proxy {
    private Logs(Seq.Ref ref) { super(ref); }
    
    /**
     * Throws a checked Exception, which callers must catch or rethrow.
     */
    public native Log get(long index) throws Exception;
    public native long size();
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Logs)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    /**
     * Prints Logs{} and does not list any entries.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Logs").append("{");
        return b.append("}").toString();
    }
}
