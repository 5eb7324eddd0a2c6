/*
 * Read-only indexed list of Hash proxies: get takes a long index and declares Exception, while
 * size declares none. Unlike the other list wrappers here, it has no set.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Hashes extends Seq.Proxy
{
    /**
     * Private; the proxy exists only through native code or this class.
     */
    private Hashes(final Seq.Ref ref) { super(ref); }

    public native Hash get(final long index) throws Exception;

    public native long size();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Hashes)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Hashes").append("{");
        return b.append("}").toString();
    }
}
