/*
 * Wraps a context proxy from which derived contexts are built. Each method returns a new Context
 * rather than changing this one, so they can be chained, for example
 * ctx.withCancel().withTimeout(n). The result is passed as the ctx argument of EthereumClient
 * calls or to CallOpts.setContext.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Context extends Seq.Proxy
{
    private Context(final Seq.Ref ref) { super(ref); }

    public native Context withCancel();

    /**
     * The deadline comes as two long parts named for seconds and nanoseconds.
     */
    public native Context withDeadline(final long secPart, final long nsecPart);

    /**
     * Takes a single long named in nanoseconds.
     */
    public native Context withTimeout(final long nsec);

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Context)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Context").append("{");
        return b.append("}").toString();
    }
}
