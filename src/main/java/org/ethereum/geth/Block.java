/*
 * Gives read-only access to a block's fields through native getters that return proxies (Hash,
 * Address, BigInt, Bloom, Header) or primitives. The Header itself, the transactions as a
 * Transactions list and the uncles as a Headers list can also be fetched. None of the getters
 * declare exceptions. equals, hashCode and toString read no fields, so toString always gives
 * "Block{}".
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Block extends Seq.Proxy
{
    private Block(final Seq.Ref ref) { super(ref); }

    public native Bloom getBloom();

    public native Address getCoinbase();

    public native BigInt getDifficulty();

    public native byte[] getExtra();

    public native long getGasLimit();

    public native long getGasUsed();

    public native Hash getHash();

    public native Hash getHashNoNonce();

    public native Header getHeader();

    public native Hash getMixDigest();

    /**
     * Returns the nonce as a long, whereas Header.getNonce returns a Nonce proxy.
     */
    public native long getNonce();

    public native long getNumber();

    public native Hash getParentHash();

    public native Hash getReceiptHash();

    public native Hash getRoot();

    public native long getTime();

    /**
     * Looks a transaction up by Hash and declares no exception, so the signature allows no thrown
     * error for a missing entry.
     */
    public native Transaction getTransaction(final Hash hash);

    public native Transactions getTransactions();

    public native Hash getTxHash();

    public native Hash getUncleHash();

    /**
     * Returns the uncles as a Headers list rather than as Block proxies.
     */
    public native Headers getUncles();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Block)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Block").append("{");
        return b.append("}").toString();
    }
}
