/*
 * Indexed list of Enode proxies through native get, set and size with long indices. get and set
 * declare Exception; size does not.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Enodes extends Seq.Proxy
{
    /**
     * Private; the list comes from native code or this class.
     */
    private Enodes(final Seq.Ref ref) { super(ref); }

    public native Enode get(final long index) throws Exception;

    /**
     * Stores the Enode at the index; it can throw on failure.
     */
    public native void set(final long index, final Enode enode) throws Exception;

    public native long size();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Enodes)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Enodes").append("{");
        return b.append("}").toString();
    }
}
