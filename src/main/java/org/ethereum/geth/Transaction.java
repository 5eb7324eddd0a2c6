package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

/**
 * Transaction represents an Ethereum transaction.
 */
public final class Transaction extends Seq.Proxy {
    static { Geth.touch(); }

    /**
     * Handle to the native transaction and the only state this proxy holds.
     */
    private final int refnum;

    /**
     * The native side takes an extra reference before the number is handed to native code, so the
     * transaction outlives a collected proxy while native code still uses it.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    /**
     * Builds a transaction from its parts. Every argument is passed unchanged to native code, with
     * no checks on this side.
     */
    public Transaction(long nonce, Address to, BigInt amount, long gasLimit, BigInt gasPrice, Address feeCurrency, Address gatewayFeeRecipient, BigInt gatewayFee, byte[] data) { this.refnum = __NewTransaction(nonce, to, amount, gasLimit, gasPrice, feeCurrency, gatewayFeeRecipient, gatewayFee, data); Seq.trackGoRef(refnum, this); }
    /**
     * Both this and the RLP constructor decode an existing encoding instead of building from
     * parts.
     */
    public Transaction(String json) { this.refnum = __NewTransactionFromJSON(json); Seq.trackGoRef(refnum, this); }
    public Transaction(byte[] rlp) { this.refnum = __NewTransactionFromRLP(rlp); Seq.trackGoRef(refnum, this); }
    private static native int __NewTransaction(long nonce, Address to, BigInt amount, long gasLimit, BigInt gasPrice, Address feeCurrency, Address gatewayFeeRecipient, BigInt gatewayFee, byte[] data);
    private static native int __NewTransactionFromJSON(String json);
    private static native int __NewTransactionFromRLP(byte[] rlp);

    /**
     * Wraps a handle returned by native code, so no new native transaction is created.
     */
    Transaction(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * EncodeJSON encodes t into the JSON encoding of an Ethereum Transaction.
     * @return The JSON encoded transaction.
     */
    public native String encodeJSON() throws Exception;

    /**
     * EncodeRLP encodes t into the RLP encoding of an Ethereum Transaction.
     * @return The RLP encoded transaction.
     */
    public native byte[] encodeRLP() throws Exception;

    /**
     * GetCost returns the cost of the transaction.
     */
    public native BigInt getCost();

    /**
     * GetData returns the data payload of the transaction.
     */
    public native byte[] getData();

    /**
     * GetFrom retrieves the originating account from the signature.
     * @param chainID ChainID of the destination network.
     */
    public native Address getFrom(BigInt chainID) throws Exception;
    /**
     * The getFrom getters alone declare a checked Exception, so reading the sender needs
     * handling that getTo does not.
     */
    public native Address getFrom() throws Exception;

    /**
     * GetGas returns the gas limit of the transaction.
     */
    public native long getGas();

    /**
     * GetGasPrice returns the gas price of the transaction.
     */
    public native BigInt getGasPrice();

    /**
     * GetHash returns the hash of the transaction.
     */
    public native Hash getHash();

    /**
     * GetNonce returns the nonce of the transaction.
     */
    public native long getNonce();

    /**
     * GetSigHash returns the hash to sign for a transaction.
     */
    public native Hash getSigHash();

    /**
     * GetTo returns the recipient of the transaction.
     */
    public native Address getTo();

    /**
     * GetValue returns the value of the transaction.
     */
    public native BigInt getValue();

    /**
     * WithSignature returns a new transaction with the given signature.
     * @param signature The signature to attach to the transaction
     * @param chainID ChainID of the destination network.
     * @return A copy of the transaction with the signature attached.
     */
    public native Transaction withSignature(byte[] signature, BigInt chainID) throws Exception;
    // Returns a new transaction with the given signature.
    public native Transaction withSignature(byte[] signature) throws Exception;

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Transaction)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Hashing an empty array yields 1, so every transaction has hash code 1.
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Always produces "Transaction{}". Use encodeJSON or getHash to tell transactions apart.
        b.append("Transaction").append("{");
        return b.append("}").toString();
    }
}
