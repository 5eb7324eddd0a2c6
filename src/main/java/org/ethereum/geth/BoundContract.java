/*
 * Operates on a contract bound at an address through native calls. call sends a read with
 * CallOpts, while transact and transfer take TransactOpts and hand back the Transaction they
 * produce. Each of these three declares Exception.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class BoundContract extends Seq.Proxy
{
    private BoundContract(final Seq.Ref ref) { super(ref); }

    /**
     * Returns void, so any result has to come back through the out Interfaces passed in; method
     * names the function and params holds its arguments.
     */
    public native void call(final CallOpts opts, final Interfaces out, final String method, final Interfaces params) throws Exception;

    public native Address getAddress();

    /**
     * Returns a Transaction proxy and declares no exception.
     */
    public native Transaction getDeployer();

    public native Transaction transact(final TransactOpts opts, final String method, final Interfaces params) throws Exception;

    public native Transaction transfer(final TransactOpts opts) throws Exception;

    public boolean equals(Object o) {
        if (o == null || !(o instanceof BoundContract)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("BoundContract").append("{");
        return b.append("}").toString();
    }
}
