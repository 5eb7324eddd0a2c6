/*
 * An opaque proxy with no methods beyond equals, hashCode and toString, none of which read native
 * state. It is used as an element of Enodes.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Enode extends Seq.Proxy
{
    /**
     * Private; the proxy is created only here or by native code.
     */
    private Enode(final Seq.Ref ref) { super(ref); }

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Enode)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Enode").append("{");
        return b.append("}").toString();
    }
}
