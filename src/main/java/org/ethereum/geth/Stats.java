/*
 * Wraps a native stats record behind a reference number. Values go in by key as booleans, doubles
 * or longs and come back from getValue as Strings, and getStatsKeys returns a Strings collection.
 * Geth.touch() runs first so the native library is loaded.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Stats extends Seq.Proxy {
    static {
        Geth.touch();
    }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public  Stats() {
        this.refnum = __NewStats();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewStats();
    Stats(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
    
    private final int refnum;
    
    public native Strings getStatsKeys();
    
    /**
     * Returns a String whichever setter stored the value, so a caller must parse numbers back.
     */
    public native String getValue(String key);
    
    public native void setBool(String key, boolean value);
    
    public native void setFloat(String key, double value);
    
    public native void setInt(String key, long value);
    
    public native void syncToRegistryStats();
    
    
    @Override
    public boolean equals(Object o) {
        // Equality and hashing ignore refnum, so every Stats equals every other and hashes to 1;
        // toString gives Stats{}.
        if (o == null || !(o instanceof Stats)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            
        });
    }
    
    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("Stats").append("{");
        
        return b.append("}").toString();
    }
}
