/*
 * Indexed list of BigInt proxies with long indices. Native get and set declare Exception and size
 * does not; toString always gives "BigInts{}".
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class BigInts extends Seq.Proxy
{
    /**
     * Private; only this class or native code can create it.
     */
    private BigInts(final Seq.Ref ref) { super(ref); }

    public native BigInt get(final long index) throws Exception;

    /**
     * Places the given BigInt at the index; it can throw on failure.
     */
    public native void set(final long index, final BigInt bigInt) throws Exception;

    public native long size();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof BigInts)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("BigInts").append("{");
        return b.append("}").toString();
    }
}
