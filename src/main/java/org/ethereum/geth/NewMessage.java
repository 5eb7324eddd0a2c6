/*
 * Refers to the fields of a whisper message to post, stored on the native side and reached by
 * reference number alone. Seq starts tracking the proxy in the constructor, and incRefnum reports
 * an added reference to Seq before returning the number. toString shows just the type name.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

/**
 * NewMessage holds the fields of a whisper message to post.
 */
public final class NewMessage extends Seq.Proxy {
    static { Geth.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    NewMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NewMessage)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NewMessage").append("{");
        return b.append("}").toString();
    }
}
