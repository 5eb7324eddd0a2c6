/*
 * Mutable proxy over native transaction options. Callers set the sender, nonce, value, gas limit
 * and gas price with paired getters and setters. The context and signer can only be written. All
 * values live in the native object, so setters change it directly.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * TransactOpts is the collection of authorization data required to create a valid Ethereum
 * transaction.
 */
public final class TransactOpts extends Seq.Proxy {
    private TransactOpts(Seq.Ref ref) { super(ref); }
    
    public native Address getFrom();
    public native void setFrom(Address from);
    /**
     * The nonce and gas limit are Java longs, while the value and gas price travel as BigInt.
     */
    public native long getNonce();
    public native void setNonce(long nonce);
    public native BigInt getValue();
    public native void setValue(BigInt value);
    public native long getGasLimit();
    public native void setGasLimit(long gasLimit);
    public native BigInt getGasPrice();
    public native void setGasPrice(BigInt gasPrice);
    /**
     * This write-only setter has no getter, so the context cannot be read back from Java.
     */
    public native void setContext(Context context);
    // Method to use for signing the transaction
    public native void setSigner(Signer signer);
    /**
     * Only the type is compared, so any two TransactOpts proxies are equal, whatever options each
     * one holds.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TransactOpts)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    /**
     * Prints TransactOpts{} and leaves out every option value.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TransactOpts").append("{");
        return b.append("}").toString();
    }
}
