/*
 * Wraps an account object behind a Seq.Ref: its address and file come from native calls, while
 * equals, hashCode and toString read no native state, so toString always gives "Account{}".
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Account extends Seq.Proxy
{
    /**
     * Private, so only code in this class or native code can build one; the Seq.Ref goes straight
     * up to Seq.Proxy.
     */
    private Account(final Seq.Ref ref) { super(ref); }

    public native Address getAddress();

    public native String getFile();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Account)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Account").append("{");
        return b.append("}").toString();
    }
}
