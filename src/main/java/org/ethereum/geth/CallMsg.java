/*
 * Holds the fields of a message passed to EthereumClient.callContract, estimateGas and
 * pendingCallContract, each with a native getter and setter. Gas is a plain long, while gas price
 * and value are BigInt proxies and the endpoints are Address proxies. No setter declares an
 * exception.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class CallMsg extends Seq.Proxy
{
    private CallMsg(final Seq.Ref ref) { super(ref); }

    /**
     * Returns the payload as raw bytes.
     */
    public native byte[] getData();

    public native Address getFrom();

    public native long getGas();

    public native BigInt getGasPrice();

    public native Address getTo();

    public native BigInt getValue();

    public native void setData(final byte[] data);

    public native void setFrom(final Address from);

    /**
     * A long, unlike gasPrice and value, which are BigInt proxies.
     */
    public native void setGas(final long gas);

    public native void setGasPrice(final BigInt gasPrice);

    /**
     * Takes an Address proxy.
     */
    public native void setTo(final Address to);

    public native void setValue(final BigInt value);

    public boolean equals(Object o) {
        if (o == null || !(o instanceof CallMsg)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CallMsg").append("{");
        return b.append("}").toString();
    }
}
