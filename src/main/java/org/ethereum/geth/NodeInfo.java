/*
 * Read-only proxy over native host details. The class holds no Java fields, so each getter queries
 * the native object, and there are no setters to change it.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * NodeInfo represents a short summary of the information known about the host.
 */
public final class NodeInfo extends Seq.Proxy {
    private NodeInfo(Seq.Ref ref) { super(ref); }
    
    public native String getEnode();
    /**
     * The ID, IP and listener address are returned as strings, not as parsed types.
     */
    public native String getID();
    public native String getIP();
    /**
     * The ports come back as a long, so they are not limited by Java's signed 16-bit short.
     */
    public native long getDiscoveryPort();
    public native long getListenerPort();
    public native String getListenerAddress();
    public native String getName();
    /**
     * Protocols come back as a native Strings sequence.
     */
    public native Strings getProtocols();
    /**
     * Any two NodeInfo proxies are equal, because only the type is checked.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NodeInfo)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NodeInfo").append("{");
        return b.append("}").toString();
    }
}
