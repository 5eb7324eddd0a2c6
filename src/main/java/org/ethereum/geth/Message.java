/*
 * Represents one received whisper message that lives on the native side and is reached only
 * through the reference number stored here. Construction registers the proxy with Seq, and
 * incRefnum passes each added reference to Seq and then returns the number. toString prints only
 * the type name in braces.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

/**
 * Message is a whisper message as a filter or subscription receives it.
 */
public final class Message extends Seq.Proxy {
    static { Geth.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    Message(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Message)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Message").append("{");
        return b.append("}").toString();
    }
}
