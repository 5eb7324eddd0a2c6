/*
 * Holds a handle on a native list of whisper messages, identified only by its reference number.
 * The constructor has Seq track this proxy under that number, and incRefnum informs Seq of another
 * reference before giving the number out. toString gives the type name and empty braces.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

/**
 * Messages represents a slice of whisper messages.
 */
public final class Messages extends Seq.Proxy {
    static { Geth.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    Messages(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Messages)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Messages").append("{");
        return b.append("}").toString();
    }
}
