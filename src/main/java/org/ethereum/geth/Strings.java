/*
 * Native sequence of Java strings with positional get and set, a size count and a native text
 * rendering.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * Strings represents a slice of strings.
 */
public final class Strings extends Seq.Proxy {
    private Strings(Seq.Ref ref) { super(ref); }
    
    public native String get(long index) throws Exception;
    /**
     * Writes into the native sequence; its size stays the same.
     */
    public native void set(long index, String string) throws Exception;
    public native long size();
    /**
     * Builds the text on the native side.
     */
    public native String string();
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Strings)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    /**
     * Unlike the sibling proxies, this toString delegates to the native string() call and does not
     * print only the type name.
     */
    @Override public String toString() {
        return string();
    }
}
