/*
 * Stands for a whisper filter's options, which are held on the native side and known to Java only
 * by a reference number. The constructor registers this proxy with Seq under that number, and
 * incRefnum tells Seq of each further reference before returning the number. toString names only
 * the type.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

/**
 * Criteria holds the options of a whisper message filter.
 */
public final class Criteria extends Seq.Proxy {
    static { Geth.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    Criteria(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Criteria)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Criteria").append("{");
        return b.append("}").toString();
    }
}
