/*
 * Options passed to BoundContract.call: a gas limit, a pending flag and a Context. The Context can
 * only be set, because this class has no getter for it. toString always gives "CallOpts{}".
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class CallOpts extends Seq.Proxy
{
    private CallOpts(final Seq.Ref ref) { super(ref); }

    public native long getGasLimit();

    public native boolean isPending();

    /**
     * Attaches a Context, for example one from Context.withTimeout.
     */
    public native void setContext(final Context context);

    public native void setGasLimit(final long gasLimit);

    /**
     * Writes the flag that isPending reads back.
     */
    public native void setPending(final boolean pending);

    public boolean equals(Object o) {
        if (o == null || !(o instanceof CallOpts)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CallOpts").append("{");
        return b.append("}").toString();
    }
}
