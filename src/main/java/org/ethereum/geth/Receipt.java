package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

/**
 * Receipt represents the results of a transaction.
 */
public final class Receipt extends Seq.Proxy {
    static { Geth.touch(); }

    /**
     * Handle to the native receipt. It is the only state this proxy holds, so equals, hashCode and
     * toString below see no receipt data.
     */
    private final int refnum;

    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    /**
     * Builds the native receipt by decoding JSON. The next constructor does the same from the RLP
     * encoding.
     */
    public Receipt(String json) { this.refnum = __NewReceiptFromJSON(json); Seq.trackGoRef(refnum, this); }
    public Receipt(byte[] rlp) { this.refnum = __NewReceiptFromRLP(rlp); Seq.trackGoRef(refnum, this); }
    private static native int __NewReceiptFromJSON(String json);
    private static native int __NewReceiptFromRLP(byte[] rlp);

    /**
     * Wraps an existing native handle without decoding anything.
     */
    Receipt(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * EncodeJSON encodes r into the JSON encoding of a receipt.
     * @return The JSON encoded receipt.
     */
    public native String encodeJSON() throws Exception;

    /**
     * EncodeRLP encodes r into the RLP encoding of a receipt.
     * @return The RLP encoded receipt.
     */
    public native byte[] encodeRLP() throws Exception;

    /**
     * GetBloom returns the bloom filter of a receipt.
     * @return The receipt bloom filter.
     */
    public native Bloom getBloom();

    /**
     * GetContractAddress returns the contract address of a receipt.
     * @return The receipt contractAddress.
     */
    public native Address getContractAddress();

    /**
     * GetCumulativeGasUsed returns the cumulative gas used of a receipt.
     * @return The receipt cumulativeGasUsed.
     */
    public native long getCumulativeGasUsed();

    /**
     * GetGasUsed returns the gas used of a receipt.
     * @return The receipt gasUsed.
     */
    public native long getGasUsed();

    /**
     * GetLogs returns the logs of a receipt.
     * @return The receipt logs
     */
    public native Logs getLogs();

    /**
     * GetPostState returns the post state of a receipt.
     * @return The receipt postState.
     */
    public native byte[] getPostState();

    /**
     * GetStatus returns the status of a receipt.
     * @return The receipt status.
     */
    public native long getStatus();

    /**
     * GetTxHash returns the transaction hash of a receipt.
     * @return The receipt txHash.
     */
    public native Hash getTxHash();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Receipt)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Hashing an empty array yields 1, so every receipt has hash code 1.
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Always produces "Receipt{}". Use encodeJSON to see the fields.
        b.append("Receipt").append("{");
        return b.append("}").toString();
    }
}
