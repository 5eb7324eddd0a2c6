/*
 * Proxy over a native sequence of Transaction values, giving read-only access by index through get
 * and a count through size.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * Transactions represents a slice of transactions.
 */
public final class Transactions extends Seq.Proxy {
    private Transactions(Seq.Ref ref) { super(ref); }
    
    /**
     * Throws a checked Exception, so callers must handle it.
     */
    public native Transaction get(long index) throws Exception;
    public native long size();
    /**
     * Only the runtime type is checked, so any two Transactions are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Transactions)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    /**
     * Prints Transactions{} and shows no entries.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Transactions").append("{");
        return b.append("}").toString();
    }
}
