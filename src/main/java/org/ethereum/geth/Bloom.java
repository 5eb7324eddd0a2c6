/*
 * Wraps a bloom value behind a Seq.Ref, readable only, as bytes or hex. equals, hashCode and
 * toString ignore the native value.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Bloom extends Seq.Proxy
{
    private Bloom(final Seq.Ref ref) { super(ref); }

    /**
     * A getter with no setter; this class offers no way to change the value.
     */
    public native byte[] getBytes();

    public native String getHex();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Bloom)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Bloom").append("{");
        return b.append("}").toString();
    }
}
