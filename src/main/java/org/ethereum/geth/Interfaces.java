/*
 * Proxies a native sequence of Interface values. Elements can be read and replaced by position,
 * but the length is fixed from Java's side because no add or remove exists.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * Interfaces represents a slice of interfaces.
 */
public final class Interfaces extends Seq.Proxy {
    private Interfaces(Seq.Ref ref) { super(ref); }
    
    /**
     * The index is a long and the method throws a checked Exception, which every call must handle.
     */
    public native Interface get(long index) throws Exception;
    /**
     * Replaces the element at the index in the native sequence itself, so the change is seen
     * through every proxy of that sequence.
     */
    public native void set(long index, Interface value) throws Exception;
    public native long size();
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Interfaces)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Interfaces").append("{");
        return b.append("}").toString();
    }
}
