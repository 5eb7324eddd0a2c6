package org.ethereum.geth;

import go.Seq;

/**
 * Receipt represents the results of a transaction.
 */
public final class Receipt extends Seq.Proxy {
    private Receipt(Seq.Ref ref) { super(ref); }
    
    public native byte[] getPostState();
    /**
     * The gas totals are BigInt, while Transaction.getGas returns a long. The post state comes
     * back as raw bytes.
     */
    public native BigInt getCumulativeGasUsed();
    public native Bloom getBloom();
    public native Logs getLogs();
    public native Hash getTxHash();
    public native Address getContractAddress();
    public native BigInt getGasUsed();
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Receipt)) {
            return false;
        }
        Receipt that = (Receipt)o;
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints only the type name, for example "Receipt{}". No gas, hash or log values appear.
        b.append("Receipt").append("{");
        return b.append("}").toString();
    }
}
