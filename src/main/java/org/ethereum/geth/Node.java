/*
 * Wraps a native node in a Java handle that holds only a reference number. Start, stop and close,
 * along with the queries for stats, node info, peer info and an Ethereum client, are all native
 * calls on that node. Geth.touch() in the static block loads the native library first.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Node extends Seq.Proxy {
    static {
        Geth.touch();
    }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public  Node(String datadir, NodeConfig config) {
        this.refnum = __NewNode(datadir, config);
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewNode(String datadir, NodeConfig config);
    Node(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
    
    private final int refnum;
    
    public native void close() throws Exception;
    
    /**
     * Takes a caller-supplied Stats and returns void, whereas getGethStats returns a Stats.
     */
    public native void getBlockchainStats(Stats stats) throws Exception;
    
    public native EthereumClient getEthereumClient() throws Exception;
    
    public native Stats getGethStats() throws Exception;
    
    public native NodeInfo getNodeInfo();
    
    public native PeerInfos getPeerInfos();
    
    public native void start() throws Exception;
    
    public native void stop() throws Exception;
    
    
    @Override
    public boolean equals(Object o) {
        // Equality ignores refnum, so any two Node instances are equal; hashCode is the constant 1
        // and toString gives Node{}.
        if (o == null || !(o instanceof Node)) {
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
        b.append("Node").append("{");
        
        return b.append("}").toString();
    }
}
