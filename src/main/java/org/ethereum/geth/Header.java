/*
 * Gives read-only access to a header's fields through native getters, mostly Hash proxies plus
 * Address, BigInt, Bloom, Nonce and long values. None of the getters declare exceptions. A Block
 * returns one of these from getHeader, and its uncles come as Headers.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Header extends Seq.Proxy
{
    private Header(final Seq.Ref ref) { super(ref); }

    public native Bloom getBloom();

    public native Address getCoinbase();

    public native BigInt getDifficulty();

    public native byte[] getExtra();

    public native long getGasLimit();

    public native long getGasUsed();

    public native Hash getHash();

    public native Hash getHashNoNonce();

    public native Hash getMixDigest();

    /**
     * Returns a Nonce proxy, whereas Block.getNonce returns a plain long.
     */
    public native Nonce getNonce();

    public native long getNumber();

    public native Hash getParentHash();

    public native Hash getReceiptHash();

    public native Hash getRoot();

    /**
     * Returns the time as a long with no unit given.
     */
    public native long getTime();

    public native Hash getTxHash();

    public native Hash getUncleHash();

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Header)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Header").append("{");
        return b.append("}").toString();
    }
}
