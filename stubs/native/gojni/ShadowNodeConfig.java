// Stand-in for the native library gojni: NodeConfig, the settings of a node.
package gojni;

import java.util.ArrayList;
import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = NodeConfig.class, isInAndroidSdk = false)
public class ShadowNodeConfig {
    /** The value behind a NodeConfig, holding at first what a new node uses: the main network preset. */
    static final class Conf {
        ArrayList<Object> bootstrapNodes = Go.val(Geth.foundationBootnodes());
        Object chainConfig = Go.val(Geth.getMainnetChainConfig());
        long maxPeers = 25, networkID = ShadowGeth.MAINNET, databaseCache = 16, syncMode = Geth.SyncModeFullSync;
        long httpPort;
        boolean ethereumEnabled = true, noDiscovery, testnetNonces, whisperEnabled, useLightweightKDF;
        /** HTTPHost "" and HTTPPort 0: no HTTP endpoint fixed. */
        String genesis = Geth.getMainnetGenesis(), netStats = "", httpHost = "", httpVirtualHosts = "",
            httpModules = "", pprofAddress = "", ipcPath = "";
    }

    @RealObject private NodeConfig self;

    @Implementation protected static int __NewNodeConfig() { return Go.put(new Conf()); }

    private Conf c() { return Go.val(self); }

    @Implementation protected Enodes getBootstrapNodes() { return Go.wrap(Enodes.class, c().bootstrapNodes); }
    @Implementation protected void setBootstrapNodes(Enodes v) { c().bootstrapNodes = Go.val(v); }
    @Implementation protected long getMaxPeers() { return c().maxPeers; }
    @Implementation protected void setMaxPeers(long v) { c().maxPeers = v; }
    @Implementation protected boolean getNoDiscovery() { return c().noDiscovery; }
    @Implementation protected void setNoDiscovery(boolean v) { c().noDiscovery = v; }
    @Implementation protected boolean getEthereumEnabled() { return c().ethereumEnabled; }
    @Implementation protected void setEthereumEnabled(boolean v) { c().ethereumEnabled = v; }
    @Implementation protected long getEthereumNetworkID() { return c().networkID; }
    @Implementation protected void setEthereumNetworkID(long v) { c().networkID = v; }

    @Implementation
    protected ChainConfig getEthereumChainConfig() {
        return Go.wrap(ChainConfig.class, c().chainConfig);
    }

    @Implementation protected void setEthereumChainConfig(ChainConfig v) { c().chainConfig = Go.val(v); }
    @Implementation protected String getEthereumGenesis() { return c().genesis; }
    @Implementation protected void setEthereumGenesis(String v) { c().genesis = v; }
    @Implementation protected boolean getEthereumTestnetNonces() { return c().testnetNonces; }
    @Implementation protected void setEthereumTestnetNonces(boolean v) { c().testnetNonces = v; }
    @Implementation protected long getEthereumDatabaseCache() { return c().databaseCache; }
    @Implementation protected void setEthereumDatabaseCache(long v) { c().databaseCache = v; }
    @Implementation protected String getEthereumNetStats() { return c().netStats; }
    @Implementation protected void setEthereumNetStats(String v) { c().netStats = v; }
    @Implementation protected String getHTTPHost() { return c().httpHost; }
    @Implementation protected void setHTTPHost(String v) { c().httpHost = v; }
    @Implementation protected long getHTTPPort() { return c().httpPort; }
    @Implementation protected void setHTTPPort(long v) { c().httpPort = v; }
    @Implementation protected String getHTTPVirtualHosts() { return c().httpVirtualHosts; }
    @Implementation protected void setHTTPVirtualHosts(String v) { c().httpVirtualHosts = v; }
    @Implementation protected String getHTTPModules() { return c().httpModules; }
    @Implementation protected void setHTTPModules(String v) { c().httpModules = v; }
    @Implementation protected boolean getWhisperEnabled() { return c().whisperEnabled; }
    @Implementation protected void setWhisperEnabled(boolean v) { c().whisperEnabled = v; }
    @Implementation protected String getPprofAddress() { return c().pprofAddress; }
    @Implementation protected void setPprofAddress(String v) { c().pprofAddress = v; }
    @Implementation protected long getSyncMode() { return c().syncMode; }
    @Implementation protected void setSyncMode(long v) { c().syncMode = v; }
    @Implementation protected boolean getUseLightweightKDF() { return c().useLightweightKDF; }
    @Implementation protected void setUseLightweightKDF(boolean v) { c().useLightweightKDF = v; }
    @Implementation protected String getIPCPath() { return c().ipcPath; }
    @Implementation protected void setIPCPath(String v) { c().ipcPath = v; }
}
