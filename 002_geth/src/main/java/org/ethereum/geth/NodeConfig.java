package org.ethereum.geth;

import go.Seq;

/**
 * NodeConfig represents the collection of configuration values to fine tune the Geth node
 * embedded into a mobile process.
 */
public final class NodeConfig extends Seq.Proxy {
    private NodeConfig(Seq.Ref ref) { super(ref); }
    
    // Bootstrap nodes used to establish connectivity with the rest of the network.
    public final native Enodes getBootstrapNodes();
    /**
     * Bootstrap nodes used to establish connectivity with the rest of the network.
     */
    public final native void setBootstrapNodes(Enodes v);
    
    // Maximum number of peers
    public final native long getMaxPeers();
    /**
     * Maximum number of peers
     */
    public final native void setMaxPeers(long v);
    
    // Enable the Ethereum protocol
    public final native boolean getEthereumEnabled();
    /**
     * Enable the Ethereum protocol
     */
    public final native void setEthereumEnabled(boolean v);
    
    // Network ID to use for selecting peers to connect to
    public final native long getEthereumNetworkID();
    /**
     * Network ID to use for selecting peers to connect to
     */
    public final native void setEthereumNetworkID(long v);
    
    // Chain configuration to use
    public final native ChainConfig getEthereumChainConfig();
    /**
     * Chain configuration to use
     */
    public final native void setEthereumChainConfig(ChainConfig v);
    
    // JSON genesis block
    public final native String getEthereumGenesis();
    /**
     * JSON genesis block
     */
    public final native void setEthereumGenesis(String v);
    
    // Use testnet nonces
    public final native boolean getEthereumTestnetNonces();
    /**
     * Use testnet nonces
     */
    public final native void setEthereumTestnetNonces(boolean v);
    
    // Database cache size
    public final native long getEthereumDatabaseCache();
    /**
     * Database cache size
     */
    public final native void setEthereumDatabaseCache(long v);
    
    // Enable the Whisper protocol
    public final native boolean getWhisperEnabled();
    /**
     * Enable the Whisper protocol
     */
    public final native void setWhisperEnabled(boolean v);
    /**
     * Compares all nine exposed fields by calling each getter on both objects, so one equals call
     * makes eighteen native calls. Object fields are compared null-safely and primitives with !=.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NodeConfig)) {
            return false;
        }
        NodeConfig that = (NodeConfig)o;
        
        // Two nulls count as equal and a single null fails. Otherwise the check uses
        // Enodes.equals, and the same pattern repeats for ChainConfig and the genesis string.
        Enodes x = getBootstrapNodes();
        Enodes y = that.getBootstrapNodes();
        if (x == null) {
            if (y != null) {
                return false;
            }
        } else if (!x.equals(y)) {
            return false;
        }
        
        // The first mismatch returns false, so later getters are not called.
        if (getMaxPeers() != that.getMaxPeers()) {
            return false;
        }
        
        if (getEthereumEnabled() != that.getEthereumEnabled()) {
            return false;
        }
        
        if (getEthereumNetworkID() != that.getEthereumNetworkID()) {
            return false;
        }
        
        ChainConfig x1 = getEthereumChainConfig();
        ChainConfig y1 = that.getEthereumChainConfig();
        if (x1 == null) {
            if (y1 != null) {
                return false;
            }
        } else if (!x1.equals(y1)) {
            return false;
        }
        
        String x2 = getEthereumGenesis();
        String y2 = that.getEthereumGenesis();
        if (x2 == null) {
            if (y2 != null) {
                return false;
            }
        } else if (!x2.equals(y2)) {
            return false;
        }
        
        if (getEthereumTestnetNonces() != that.getEthereumTestnetNonces()) {
            return false;
        }
        
        if (getEthereumDatabaseCache() != that.getEthereumDatabaseCache()) {
            return false;
        }
        
        if (getWhisperEnabled() != that.getWhisperEnabled()) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        // Hashes exactly the fields that equals compares, so configs that are equal produce equal
        // hashes. Primitive values are boxed into the array.
        return java.util.Arrays.hashCode(new Object[] { getBootstrapNodes(), getMaxPeers(), getEthereumEnabled(), getEthereumNetworkID(), getEthereumChainConfig(), getEthereumGenesis(), getEthereumTestnetNonces(), getEthereumDatabaseCache(), getWhisperEnabled() });
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NodeConfig").append("{");
        // Every field is followed by a comma, including the last, for example
        // "...,WhisperEnabled:false,}". Null object fields print as "null".
        b.append("BootstrapNodes:").append(getBootstrapNodes()).append(",");
        b.append("MaxPeers:").append(getMaxPeers()).append(",");
        b.append("EthereumEnabled:").append(getEthereumEnabled()).append(",");
        b.append("EthereumNetworkID:").append(getEthereumNetworkID()).append(",");
        b.append("EthereumChainConfig:").append(getEthereumChainConfig()).append(",");
        b.append("EthereumGenesis:").append(getEthereumGenesis()).append(",");
        b.append("EthereumTestnetNonces:").append(getEthereumTestnetNonces()).append(",");
        b.append("EthereumDatabaseCache:").append(getEthereumDatabaseCache()).append(",");
        b.append("WhisperEnabled:").append(getWhisperEnabled()).append(",");
        return b.append("}").toString();
    }
}
