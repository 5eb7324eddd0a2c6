/*
 * Wraps native peer details behind a reference number and exposes the enode, ID, name,
 * capabilities, purposes and local and remote addresses through native getters, with no setters.
 * Instances come from the public no-argument constructor or from the package-private one that
 * adopts an existing number; both register with Seq.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class PeerInfo extends Seq.Proxy {
    static {
        Geth.touch();
    }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    PeerInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
    
    public  PeerInfo() {
        // __New returns the number of a fresh native record, which the getters below then read.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    private final int refnum;
    
    public native Strings getCaps();
    
    public native String getEnode();
    
    public native String getID();
    
    public native String getLocalAddress();
    
    public native String getName();
    
    public native String getPurposes();
    
    public native String getRemoteAddress();
    
    
    @Override
    public boolean equals(Object o) {
        // Any two PeerInfo instances are equal; hashCode is the constant 1 and toString gives
        // PeerInfo{}.
        if (o == null || !(o instanceof PeerInfo)) {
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
        b.append("PeerInfo").append("{");
        
        return b.append("}").toString();
    }
}
