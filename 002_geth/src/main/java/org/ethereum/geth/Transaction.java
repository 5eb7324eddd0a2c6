package org.ethereum.geth;

import go.Seq;

/**
 * Transaction is an Ethereum transaction.
 */
public final class Transaction extends Seq.Proxy {
    private Transaction(Seq.Ref ref) { super(ref); }
    
    public native Hash getHash();
    public native long getNonce();
    /**
     * Cost, gas price and value are BigInt, but gas is a long.
     */
    public native BigInt getCost();
    public native Address getTo();
    /**
     * This is the only getter that declares a checked Exception, so reading the sender needs
     * handling that getTo does not.
     */
    public native Address getFrom() throws Exception;
    public native BigInt getGasPrice();
    public native long getGas();
    public native byte[] getData();
    public native BigInt getValue();
    // Returns a new transaction with the given signature.
    public native Transaction withSignature(byte[] p0) throws Exception;
    // Returns the hash that needs to be signed for offline transaction signing.
    public native Hash getSigHash();
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Transaction)) {
            return false;
        }
        Transaction that = (Transaction)o;
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints only the type name, for example "Transaction{}". No hash or amounts appear.
        b.append("Transaction").append("{");
        return b.append("}").toString();
    }
}
