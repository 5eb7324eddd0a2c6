package org.ethereum.geth;

import go.Seq;

/**
 * PeerInfo represents a short summary of the information known about a connected peer.
 */
public final class PeerInfo extends Seq.Proxy {
    private PeerInfo(Seq.Ref ref) { super(ref); }
    
    public native String getID();
    public native String getName();
    /**
     * Capabilities come as a Strings proxy, whose own toString renders them through string().
     */
    public native Strings getCaps();
    public native String getLocalAddress();
    public native String getRemoteAddress();
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PeerInfo)) {
            return false;
        }
        PeerInfo that = (PeerInfo)o;
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints only the type name, for example "PeerInfo{}". No ID or addresses appear.
        b.append("PeerInfo").append("{");
        return b.append("}").toString();
    }
}
