/*
 * Native nonce value exposed two ways: getBytes returns its raw byte form and getHex returns a
 * text form.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * Nonce represents a nonce value, readable as raw bytes or as hex.
 */
public final class Nonce extends Seq.Proxy {
    private Nonce(Seq.Ref ref) { super(ref); }
    
    /**
     * Returns a Java byte array built on the native side.
     */
    public native byte[] getBytes();
    public native String getHex();
    /**
     * Only the type is compared, so every pair of Nonce proxies is equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Nonce)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    /**
     * Prints Nonce{} and shows neither bytes nor hex.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Nonce").append("{");
        return b.append("}").toString();
    }
}
