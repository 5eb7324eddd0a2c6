/*
 * Exercises a node built from a small custom genesis in a per-test temporary folder. The first
 * test starts it and checks its identity, peers and stats. It then reads the funded account's
 * state through the node's Ethereum client, restarts the node and confirms the genesis block and
 * state come back from disk. Along the way it sends the log to a file and afterwards matches
 * start, RPC and stop lines in it. The second test checks which lifecycle calls throw.
 */
package org.ethereum.geth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NodeTest {
    /**
     * The one account the genesis allocates; the same hex is used to look it up, so both uses must
     * stay equal.
     */
    private static final String FUNDED = "0x00000000000000000000000000000000000000aa";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every call uses the tmp root as data directory, so a second Node opened there in the same
     * test sees the same stored state.
     */
    private Node newNode() throws Exception {
        NodeConfig config = Geth.newNodeConfig();
        // Each alloc value here is read back below; chainId 4242 differs from the network ID 4243,
        // so the networkID stat shows the configured network ID, not the chain ID.
        config.setEthereumGenesis("{\"config\":{\"chainId\":4242},\"gasLimit\":\"0x1312d00\",\"alloc\":{\"" + FUNDED
                + "\":{\"balance\":\"5000\",\"nonce\":\"7\",\"code\":\"0x602a\",\"storage\":{\"0x01\":\"0x2a\"}}}}");
        config.setEthereumNetworkID(4243);
        return Geth.newNode(tmp.getRoot().getPath(), config);
    }

    @Test
    public void nodeServesItsChainAcrossRestarts() throws Exception {
        File log = tmp.newFile();
        // Level 4 is the highest of GoLog's four levels, so messages of every level reach the file
        // that the last assertion reads.
        assertTrue(Geth.sendLogsToFile(log.getPath(), 4, ""));
        Node node = newNode();
        node.start();
        NodeInfo info = node.getNodeInfo();
        assertTrue(info.getEnode().matches("enode://[0-9a-f]{128}@127\\.0\\.0\\.1:" + info.getListenerPort() + ".*"));
        assertEquals(64, info.getID().length());
        // A second Node on the same folder with a null config reports the same ID, so the identity
        // is kept in the data directory.
        assertEquals(info.getID(), new Node(tmp.getRoot().getPath(), null).getNodeInfo().getID());
        assertEquals(0, node.getPeerInfos().size());
        assertEquals("4243", node.getGethStats().getValue("networkID"));

        Context ctx = Geth.newContext();
        EthereumClient client = node.getEthereumClient();
        Address funded = Geth.newAddressFromHex(FUNDED);
        // -1 asks for the latest block, here the genesis state.
        assertEquals(5000, client.getBalanceAt(ctx, funded, -1).getInt64());
        assertEquals(7, client.getNonceAt(ctx, funded, -1));
        assertEquals("0x602a", Geth.encodeToHex(client.getCodeAt(ctx, funded, -1)));
        // The slot key is 31 zero bytes then 01; the value comes back as 32 bytes, with 0x2a in
        // the last.
        assertEquals(0x2a, client.getStorageAt(ctx, funded, Geth.newHashFromHex("0x" + "00".repeat(31) + "01"), -1)[31]);
        assertEquals(0x1312d00, client.getHeaderByNumber(ctx, -1).getGasLimit());
        // Kept so its hash can be compared after the restart.
        Block genesis = client.getBlockByNumber(ctx, 0);
        Stats stats = Geth.newStats();
        // Fills the passed Stats; headNumber is a decimal string.
        node.getBlockchainStats(stats);
        assertEquals(String.valueOf(client.getBlockByNumber(ctx, -1).getNumber()), stats.getValue("headNumber"));

        node.stop();
        node.start();
        // The client is fetched anew; refusedCases shows getEthereumClient throws on a stopped
        // node.
        client = node.getEthereumClient();
        assertEquals(genesis.getHash().getHex(), client.getBlockByNumber(ctx, 0).getHash().getHex());
        assertEquals(5000, client.getBalanceAt(ctx, funded, -1).getInt64());
        node.close();
        // Verbosity is global, so it is put back to 3 for later tests.
        Geth.setVerbosity(3);
        String text = Files.readString(log.toPath());
        // (?s) lets .* span lines; the three phrases must occur in this order, and the log text is
        // the failure message.
        assertTrue(text, text.matches("(?s).*node started at http.*rpc call eth_getBalance.*node stopped at http.*"));
    }

    @Test
    public void refusedCases() throws Exception {
        Node node = newNode();
        node.start();
        // Starting a running node, getting a client from a stopped one and stopping it twice each
        // throw.
        assertThrows(Exception.class, node::start);
        node.stop();
        assertThrows(Exception.class, node::getEthereumClient);
        assertThrows(Exception.class, node::stop);
    }
}
