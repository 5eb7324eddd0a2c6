/*
 * Read-only view of a log filter: the addresses, a from and to block as BigInt proxies, and
 * topics, all fetched through native getters. It is passed to EthereumClient.filterLogs and
 * subscribeFilterLogs. This class has no setters.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class FilterQuery extends Seq.Proxy
{
    /**
     * Private; instances come only from native code or this class.
     */
    private FilterQuery(final Seq.Ref ref) { super(ref); }

    public native Addresses getAddresses();

    public native BigInt getFromBlock();

    /**
     * Returns a BigInt proxy rather than a long, unlike the blockNumber arguments of
     * EthereumClient.
     */
    public native BigInt getToBlock();

    public native Topics getTopics();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof FilterQuery)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FilterQuery").append("{");
        return b.append("}").toString();
    }
}
