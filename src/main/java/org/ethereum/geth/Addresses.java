/*
 * Indexed list of Address proxies reached through native get, set and size, with long indices. get
 * and set declare Exception, while size does not.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Addresses extends Seq.Proxy
{
    /**
     * Private; only this class or native code can create the proxy.
     */
    private Addresses(final Seq.Ref ref) { super(ref); }

    public native Address get(final long index) throws Exception;

    /**
     * Stores the given Address at the index; it can throw on failure.
     */
    public native void set(final long index, final Address address) throws Exception;

    public native long size();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Addresses)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Addresses").append("{");
        return b.append("}").toString();
    }
}
