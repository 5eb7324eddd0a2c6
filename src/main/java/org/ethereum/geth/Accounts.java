/*
 * Presents an indexed list of Account proxies through native get, set and size calls that take
 * long indices. get and set declare Exception, so a bad index or a failed native call comes back
 * as a thrown exception; size declares none.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Accounts extends Seq.Proxy
{
    /**
     * Private; the list is reached only through native code or this class.
     */
    private Accounts(final Seq.Ref ref) { super(ref); }

    /**
     * The index is a long, so iterate from 0 while below size().
     */
    public native Account get(final long index) throws Exception;

    public native void set(final long index, final Account account) throws Exception;

    public native long size();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Accounts)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Accounts").append("{");
        return b.append("}").toString();
    }
}
