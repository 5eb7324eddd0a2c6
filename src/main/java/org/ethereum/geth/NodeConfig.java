/*
 * Holds node settings as a Java proxy over a configuration that lives on the native side; the int
 * handle `refnum` is the only Java state, and every getter and setter crosses into native code to
 * read or change it. The constructors obtain or receive that handle and register this proxy with
 * `Seq`, and `incRefnum` bumps the native reference count before the handle is passed on.
 * `equals`, `hashCode` and `toString` are built entirely from the same native getters, so their
 * results follow the latest setter calls.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class NodeConfig extends Seq.Proxy {
    static { Geth.touch(); }

    /**
     * Handle to the native configuration; it never changes after construction, so this proxy
     * always refers to the same native object.
     */
    private final int refnum;

    /**
     * Increments the native reference count for this handle before returning it, so callers
     * passing the handle across keep the native object alive.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    /**
     * Creates a fresh native configuration, then registers the proxy with `trackGoRef` so the
     * handle is tied to this object's lifetime.
     */
    public NodeConfig() { this.refnum = __NewNodeConfig(); Seq.trackGoRef(refnum, this); }
    private static native int __NewNodeConfig();

    /**
     * Package-private: wraps a handle already produced on the native side instead of allocating a
     * new configuration.
     */
    NodeConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * No accessor stores a value in Java; each one reads or writes the native configuration
     * directly, so two proxies sharing a handle see each other's changes.
     */
    public final native Enodes getBootstrapNodes();
    public final native void setBootstrapNodes(Enodes bootstrapNodes);
    public final native long getMaxPeers();
    public final native void setMaxPeers(long maxPeers);
    public final native boolean getNoDiscovery();
    public final native void setNoDiscovery(boolean noDiscovery);
    public final native boolean getEthereumEnabled();
    public final native void setEthereumEnabled(boolean ethereumEnabled);
    public final native long getEthereumNetworkID();
    public final native void setEthereumNetworkID(long ethereumNetworkID);
    // Chain configuration to use
    public final native ChainConfig getEthereumChainConfig();
    /**
     * Chain configuration to use
     */
    public final native void setEthereumChainConfig(ChainConfig ethereumChainConfig);
    public final native String getEthereumGenesis();
    public final native void setEthereumGenesis(String ethereumGenesis);
    // Use testnet nonces
    public final native boolean getEthereumTestnetNonces();
    /**
     * Use testnet nonces
     */
    public final native void setEthereumTestnetNonces(boolean ethereumTestnetNonces);
    public final native long getEthereumDatabaseCache();
    public final native void setEthereumDatabaseCache(long ethereumDatabaseCache);
    public final native String getEthereumNetStats();
    public final native void setEthereumNetStats(String ethereumNetStats);
    public final native String getHTTPHost();
    public final native void setHTTPHost(String httpHost);
    /**
     * The port is a Java long and is passed on unchanged; no range check happens in this class.
     */
    public final native long getHTTPPort();
    public final native void setHTTPPort(long httpPort);
    public final native String getHTTPVirtualHosts();
    public final native void setHTTPVirtualHosts(String httpVirtualHosts);
    public final native String getHTTPModules();
    public final native void setHTTPModules(String httpModules);
    public final native boolean getWhisperEnabled();
    public final native void setWhisperEnabled(boolean whisperEnabled);
    public final native String getPprofAddress();
    public final native void setPprofAddress(String pprofAddress);
    public final native long getSyncMode();
    public final native void setSyncMode(long syncMode);
    public final native boolean getUseLightweightKDF();
    public final native void setUseLightweightKDF(boolean useLightweightKDF);
    public final native String getIPCPath();
    public final native void setIPCPath(String ipcPath);

    /**
     * Equality is by value across all nineteen fields, each read through a native call on both
     * objects, so one full comparison makes 38 native calls. Setters change these values, so a
     * config used as a hash key must not be modified afterwards.
     */
    @Override public boolean equals(Object o) {
        // Because the class is final, `instanceof` admits only `NodeConfig` instances; null and
        // any other type give false at once.
        if (o == null || !(o instanceof NodeConfig)) {
            return false;
        }
        NodeConfig other = (NodeConfig)o;
        // Reference-typed fields use a null-safe pattern: two nulls count as equal, one null is
        // unequal, otherwise the field's own `equals` decides.
        if (this.getBootstrapNodes() == null) {
            if (other.getBootstrapNodes() != null) {
                return false;
            }
        } else if (!this.getBootstrapNodes().equals(other.getBootstrapNodes())) {
            return false;
        }
        // Primitive fields (long and boolean) compare with `!=`, so the first differing value
        // returns false without reading the remaining fields.
        if (this.getMaxPeers() != other.getMaxPeers()) {
            return false;
        }
        if (this.getNoDiscovery() != other.getNoDiscovery()) {
            return false;
        }
        if (this.getEthereumEnabled() != other.getEthereumEnabled()) {
            return false;
        }
        if (this.getEthereumNetworkID() != other.getEthereumNetworkID()) {
            return false;
        }
        if (this.getEthereumChainConfig() == null) {
            if (other.getEthereumChainConfig() != null) {
                return false;
            }
        } else if (!this.getEthereumChainConfig().equals(other.getEthereumChainConfig())) {
            return false;
        }
        if (this.getEthereumGenesis() == null) {
            if (other.getEthereumGenesis() != null) {
                return false;
            }
        } else if (!this.getEthereumGenesis().equals(other.getEthereumGenesis())) {
            return false;
        }
        if (this.getEthereumTestnetNonces() != other.getEthereumTestnetNonces()) {
            return false;
        }
        if (this.getEthereumDatabaseCache() != other.getEthereumDatabaseCache()) {
            return false;
        }
        if (this.getEthereumNetStats() == null) {
            if (other.getEthereumNetStats() != null) {
                return false;
            }
        } else if (!this.getEthereumNetStats().equals(other.getEthereumNetStats())) {
            return false;
        }
        if (this.getHTTPHost() == null) {
            if (other.getHTTPHost() != null) {
                return false;
            }
        } else if (!this.getHTTPHost().equals(other.getHTTPHost())) {
            return false;
        }
        if (this.getHTTPPort() != other.getHTTPPort()) {
            return false;
        }
        if (this.getHTTPVirtualHosts() == null) {
            if (other.getHTTPVirtualHosts() != null) {
                return false;
            }
        } else if (!this.getHTTPVirtualHosts().equals(other.getHTTPVirtualHosts())) {
            return false;
        }
        if (this.getHTTPModules() == null) {
            if (other.getHTTPModules() != null) {
                return false;
            }
        } else if (!this.getHTTPModules().equals(other.getHTTPModules())) {
            return false;
        }
        if (this.getWhisperEnabled() != other.getWhisperEnabled()) {
            return false;
        }
        if (this.getPprofAddress() == null) {
            if (other.getPprofAddress() != null) {
                return false;
            }
        } else if (!this.getPprofAddress().equals(other.getPprofAddress())) {
            return false;
        }
        if (this.getSyncMode() != other.getSyncMode()) {
            return false;
        }
        if (this.getUseLightweightKDF() != other.getUseLightweightKDF()) {
            return false;
        }
        if (this.getIPCPath() == null) {
            if (other.getIPCPath() != null) {
                return false;
            }
        } else if (!this.getIPCPath().equals(other.getIPCPath())) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Boxes all nineteen values in the same order `equals` checks them, and `Arrays.hashCode`
        // folds them as h = 31*h + elementHash, starting from 1, with null counted as 0. For
        // example, a null first field followed by `MaxPeers` 25 gives 31*(31*1+0)+25 = 986 after
        // two elements, since a Long hashes to value ^ (value >>> 32).
        return Arrays.hashCode(new Object[] {getBootstrapNodes(), getMaxPeers(), getNoDiscovery(), getEthereumEnabled(), getEthereumNetworkID(), getEthereumChainConfig(), getEthereumGenesis(), getEthereumTestnetNonces(), getEthereumDatabaseCache(), getEthereumNetStats(), getHTTPHost(), getHTTPPort(), getHTTPVirtualHosts(), getHTTPModules(), getWhisperEnabled(), getPprofAddress(), getSyncMode(), getUseLightweightKDF(), getIPCPath(), });
    }

    @Override public String toString() {
        // Each field prints as Name:value followed by a comma, including the last, so the text
        // ends with ",}", as in
        // "NodeConfig{BootstrapNodes:null,MaxPeers:25,...,IPCPath:geth.ipc,}". Null references
        // print as "null" through `StringBuilder.append(Object)`.
        StringBuilder b = new StringBuilder();
        b.append("NodeConfig").append("{");
        b.append("BootstrapNodes:").append(getBootstrapNodes()).append(",");
        b.append("MaxPeers:").append(getMaxPeers()).append(",");
        b.append("NoDiscovery:").append(getNoDiscovery()).append(",");
        b.append("EthereumEnabled:").append(getEthereumEnabled()).append(",");
        b.append("EthereumNetworkID:").append(getEthereumNetworkID()).append(",");
        b.append("EthereumChainConfig:").append(getEthereumChainConfig()).append(",");
        b.append("EthereumGenesis:").append(getEthereumGenesis()).append(",");
        b.append("EthereumTestnetNonces:").append(getEthereumTestnetNonces()).append(",");
        b.append("EthereumDatabaseCache:").append(getEthereumDatabaseCache()).append(",");
        b.append("EthereumNetStats:").append(getEthereumNetStats()).append(",");
        b.append("HTTPHost:").append(getHTTPHost()).append(",");
        b.append("HTTPPort:").append(getHTTPPort()).append(",");
        b.append("HTTPVirtualHosts:").append(getHTTPVirtualHosts()).append(",");
        b.append("HTTPModules:").append(getHTTPModules()).append(",");
        b.append("WhisperEnabled:").append(getWhisperEnabled()).append(",");
        b.append("PprofAddress:").append(getPprofAddress()).append(",");
        b.append("SyncMode:").append(getSyncMode()).append(",");
        b.append("UseLightweightKDF:").append(getUseLightweightKDF()).append(",");
        // Reading `IPCPath` last keeps the output order identical to the order of the getters used
        // by `equals` and `hashCode`.
        b.append("IPCPath:").append(getIPCPath()).append(",");
        return b.append("}").toString();
    }
}
