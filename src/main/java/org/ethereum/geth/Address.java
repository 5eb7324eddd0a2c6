/*
 * Wraps an address value behind a Seq.Ref, readable as bytes or hex and writable from either form.
 * Both setters declare Exception, so input the native side rejects arrives as a thrown exception
 * rather than a silent change. toString always gives "Address{}".
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Address extends Seq.Proxy
{
    private Address(final Seq.Ref ref) { super(ref); }

    public native byte[] getBytes();

    public native String getHex();

    /**
     * Replaces the held value from a byte array; declared to throw on failure.
     */
    public native void setBytes(final byte[] address) throws Exception;

    /**
     * The hex form of setBytes; it can throw as well.
     */
    public native void setHex(final String address) throws Exception;

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Address)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Address").append("{");
        return b.append("}").toString();
    }
}
