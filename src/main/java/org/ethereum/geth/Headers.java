/*
 * Wraps a native sequence of Header values held behind a Seq.Ref. Java reads it only by position
 * through get and counts it with size, and nothing here changes it.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * Headers represents a slice of headers.
 */
public final class Headers extends Seq.Proxy {
    private Headers(Seq.Ref ref) { super(ref); }
    
    /**
     * Throws a checked Exception, so every call must catch it or rethrow it.
     */
    public native Header get(long index) throws Exception;
    public native long size();
    /**
     * Only the runtime type is tested, so any two Headers proxies are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Headers)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    /**
     * Prints Headers{} without reading any native data.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Headers").append("{");
        return b.append("}").toString();
    }
}
