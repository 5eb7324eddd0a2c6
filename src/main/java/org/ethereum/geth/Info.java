/*
 * Gives Java a handle on a whisper node's diagnostic information, kept on the native side and
 * known here only by its reference number. Seq tracks the proxy from construction, and incRefnum
 * reports each new reference to Seq before returning the number. toString shows only the type
 * name.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

/**
 * Info holds diagnostic information about a whisper node.
 */
public final class Info extends Seq.Proxy {
    static { Geth.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    Info(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Info)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Info").append("{");
        return b.append("}").toString();
    }
}
