// Stand-in for the native library gojni: Node, a chain node run as a ganache process.
package gojni;

import static gojni.ShadowEthereumClient.num;
import static gojni.ShadowEthereumClient.rpc;

import com.fasterxml.jackson.databind.JsonNode;
import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.ethereum.geth.EthereumClient;
import org.ethereum.geth.Geth;
import org.ethereum.geth.Node;
import org.ethereum.geth.NodeConfig;
import org.ethereum.geth.NodeInfo;
import org.ethereum.geth.PeerInfos;
import org.ethereum.geth.Stats;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/**
 * geth's mobile Node runs go-ethereum inside the app process, whereas this stub starts an external
 * ganache binary, found through the system property ganache.bin, and reaches it over HTTP
 * JSON-RPC.
 */
@Implements(value = Node.class, isInAndroidSdk = false)
public class ShadowNode {
    private static final long WAIT = 60_000;

    /** The value behind a Node: its data directory, its config, its address and, while it runs, its process. */
    static final class N {
        final File dir;
        final NodeConfig config;
        final String host;
        long port;
        Process process;
        String name = "";

        N(String datadir, NodeConfig config) {
            this.dir = new File(datadir);
            this.config = config == null ? Geth.newNodeConfig() : config;
            String host = this.config.getHTTPHost();
            this.host = host == null || host.isEmpty() ? "127.0.0.1" : host;
            this.port = this.config.getHTTPPort();
        }

        String url() {
            return "http://" + host + ":" + port;
        }
    }

    @RealObject private Node self;

    static Node newNode(String datadir, NodeConfig config) {
        return Go.wrap(Node.class, new N(datadir, config));
    }

    @Implementation
    protected static int __NewNode(String datadir, NodeConfig config) {
        return Go.put(new N(datadir, config));
    }

    private N running() throws Exception {
        N n = Go.val(self);
        if (n.process == null) {
            throw new Exception("node not started");
        }
        return n;
    }

    /** Launches ganache on the node's chain, kept under the data directory; a new chain gets the genesis alloc. */
    @Implementation
    protected void start() throws Exception {
        N n = Go.val(self);
        if (n.process != null) {
            throw new Exception("node already running");
        }
        if (n.port == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(n.host))) {
                n.port = s.getLocalPort();
            }
        }
        // Only config.chainId and gasLimit from the genesis JSON are used, plus alloc on a fresh
        // chain. go-ethereum builds block 0 from the whole document, but here the alloc is written
        // by RPC calls after ganache is already up.
        String g = n.config.getEthereumGenesis();
        JsonNode genesis = Codec.JSON.readTree(g == null || g.isEmpty() ? "{}" : g);
        File db = new File(n.dir, "chaindata"), log = new File(n.dir, "ganache.log");
        boolean fresh = !db.exists();
        db.mkdirs();
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("ganache.bin"), "--server.host", n.host,
                "--server.port", "" + n.port, "--chain.chainId", genesis.path("config").path("chainId").asText("1337"),
                "--database.dbPath", db.getPath(), "--wallet.totalAccounts", "0"));
        if (n.config.getEthereumNetworkID() > 0) {
            cmd.addAll(List.of("--chain.networkId", "" + n.config.getEthereumNetworkID()));
        }
        if (genesis.has("gasLimit")) {
            cmd.addAll(List.of("--miner.blockGasLimit", quantity(genesis.get("gasLimit"))));
        }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
        n.process = p;
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        for (long until = System.currentTimeMillis() + WAIT; ; Thread.sleep(100)) {
            try {
                n.name = rpc(n.url(), 1000, "web3_clientVersion").asText();
                break;
            } catch (Exception e) {
                if (!p.isAlive() || System.currentTimeMillis() > until) {
                    stop();
                    throw new Exception("node did not start: " + Files.readString(log.toPath()));
                }
            }
        }
        for (var a : fresh ? genesis.path("alloc").properties() : List.<Map.Entry<String, JsonNode>>of()) {
            String address = Numeric.prependHexPrefix(a.getKey());
            JsonNode account = a.getValue();
            rpc(n.url(), WAIT, "evm_setAccountBalance", address, quantity(account.path("balance")));
            if (account.has("nonce")) {
                rpc(n.url(), WAIT, "evm_setAccountNonce", address, quantity(account.get("nonce")));
            }
            if (account.has("code")) {
                rpc(n.url(), WAIT, "evm_setAccountCode", address, Numeric.prependHexPrefix(account.get("code").asText()));
            }
            for (var slot : account.path("storage").properties()) {
                rpc(n.url(), WAIT, "evm_setAccountStorageAt", address, word(slot.getKey()), word(slot.getValue().asText()));
            }
        }
        GoLog.log(3, "node started at " + n.url());
    }

    /** A genesis number, given in hex or decimal, as RPC takes it. */
    private static String quantity(JsonNode v) {
        String s = v.asText("0");
        return Numeric.toHexStringWithPrefix(s.startsWith("0x") ? Numeric.toBigInt(s) : new BigInteger(s));
    }

    /** A genesis storage key or value, hex of up to 32 bytes, as the 32-byte word it stands for. */
    private static String word(String hex) {
        return Numeric.toHexStringWithPrefixZeroPadded(Numeric.toBigInt(hex), 64);
    }

    @Implementation
    protected void stop() throws Exception {
        N n = running();
        n.process.destroy();
        if (!n.process.waitFor(WAIT, TimeUnit.MILLISECONDS)) {
            n.process.destroyForcibly().waitFor();
        }
        n.process = null;
        GoLog.log(3, "node stopped at " + n.url());
    }

    @Implementation
    protected void close() throws Exception {
        if (Go.<N>val(self).process != null) {
            stop();
        }
    }

    @Implementation
    protected EthereumClient getEthereumClient() throws Exception {
        return Geth.newEthereumClient(running().url());
    }

    /** Identity from the node key kept in the data directory; listeners and protocols from the config. */
    @Implementation
    protected NodeInfo getNodeInfo() {
        N n = Go.val(self);
        String pub;
        try {
            Path key = n.dir.toPath().resolve("nodekey");
            if (!Files.exists(key)) {
                n.dir.mkdirs();
                Files.writeString(key, Numeric.toHexStringNoPrefixZeroPadded(Keys.createEcKeyPair().getPrivateKey(), 64));
            }
            ECKeyPair pair = ECKeyPair.create(Numeric.toBigInt(Files.readString(key).trim()));
            pub = Numeric.toHexStringNoPrefixZeroPadded(pair.getPublicKey(), 128);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        long disc = n.config.getNoDiscovery() ? 0 : n.port;
        ArrayList<Object> protocols = new ArrayList<>();
        if (n.config.getEthereumEnabled()) {
            protocols.add("eth");
        }
        if (n.config.getWhisperEnabled()) {
            protocols.add("shh");
        }
        // Both the listener port and the discovery port here are ganache's HTTP port, whereas in
        // geth's NodeInfo they come from the p2p listener, apart from HTTP.
        String enode = "enode://" + pub + "@" + n.host + ":" + n.port + (disc != n.port ? "?discport=" + disc : "");
        return Go.wrap(NodeInfo.class, new ShadowNodeInfo.Info(n.name, Hash.sha3(pub).substring(2), enode, n.host,
                n.port, disc, n.host + ":" + n.port, protocols));
    }

    /** The stand-in node has no peers. */
    @Implementation
    protected PeerInfos getPeerInfos() {
        return Go.wrap(PeerInfos.class, new ArrayList<>());
    }

    @Implementation
    protected Stats getGethStats() throws Exception {
        String url = running().url();
        Stats stats = Geth.newStats();
        stats.setInt("peerCount", num(rpc(url, WAIT, "net_peerCount")));
        stats.setInt("networkID", Long.parseLong(rpc(url, WAIT, "net_version").asText()));
        stats.setBool("syncing", rpc(url, WAIT, "eth_syncing").isObject());
        return stats;
    }

    @Implementation
    protected void getBlockchainStats(Stats stats) throws Exception {
        JsonNode head = rpc(running().url(), WAIT, "eth_getBlockByNumber", "latest", false);
        stats.setInt("headNumber", num(head.get("number")));
        stats.setInt("headTime", num(head.get("timestamp")));
        stats.setInt("headGasUsed", num(head.get("gasUsed")));
    }
}
