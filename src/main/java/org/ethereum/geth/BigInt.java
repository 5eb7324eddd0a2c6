/*
 * Wraps an arbitrary-size integer behind a Seq.Ref, readable and writable as bytes, as a long, or
 * as a string in a chosen base. Unlike most proxies here, none of the setters declare exceptions,
 * and toString delegates to the native string().
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class BigInt extends Seq.Proxy
{
    private BigInt(final Seq.Ref ref) { super(ref); }

    public native byte[] getBytes();

    public native long getInt64();

    /**
     * The base is passed as a long.
     */
    public native String getString(final long base);

    public native void setBytes(final byte[] x);

    public native void setInt64(final long x);

    /**
     * Parses s in the given base; it declares no exception, so the signature gives no way to
     * report a parse failure.
     */
    public native void setString(final String s, final long base);

    public native String string();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof BigInt)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        // The one toString in these files that calls into native code, so it reflects the current
        // value.
        return string();
    }
}
