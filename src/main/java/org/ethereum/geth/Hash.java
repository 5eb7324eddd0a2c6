/*
 * Wraps a hash value behind a Seq.Ref, readable as bytes or hex and writable from either. Both
 * setters declare Exception, so rejected input is reported by a throw. toString always gives
 * "Hash{}".
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Hash extends Seq.Proxy
{
    private Hash(final Seq.Ref ref) { super(ref); }

    public native byte[] getBytes();

    public native String getHex();

    /**
     * Replaces the held value from bytes; any native failure arrives as an Exception.
     */
    public native void setBytes(final byte[] hash) throws Exception;

    /**
     * The hex counterpart of setBytes; it can also throw.
     */
    public native void setHex(final String hash) throws Exception;

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Hash)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Hash").append("{");
        return b.append("}").toString();
    }
}
