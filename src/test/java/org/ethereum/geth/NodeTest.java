package org.ethereum.geth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NodeTest {
    private static final String FUNDED = "0x00000000000000000000000000000000000000aa";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private Node newNode() throws Exception {
        NodeConfig config = Geth.newNodeConfig();
        config.setEthereumGenesis("{\"config\":{\"chainId\":4242},\"alloc\":{\"" + FUNDED + "\":{\"balance\":\"5000\"}}}");
        config.setEthereumNetworkID(4243);
        return Geth.newNode(tmp.getRoot().getPath(), config);
    }

    @Test
    public void nodeServesItsChainAcrossRestarts() throws Exception {
        Node node = newNode();
        node.start();
        NodeInfo info = node.getNodeInfo();
        assertTrue(info.getEnode().matches("enode://[0-9a-f]{128}@127\\.0\\.0\\.1:" + info.getListenerPort() + ".*"));
        assertEquals(64, info.getID().length());
        assertEquals(info.getID(), new Node(tmp.getRoot().getPath(), null).getNodeInfo().getID());
        assertEquals(0, node.getPeerInfos().size());
        assertEquals("4243", node.getGethStats().getValue("networkID"));

        Context ctx = Geth.newContext();
        EthereumClient client = node.getEthereumClient();
        Address funded = Geth.newAddressFromHex(FUNDED);
        assertEquals(5000, client.getBalanceAt(ctx, funded, -1).getInt64());
        Block genesis = client.getBlockByNumber(ctx, 0);
        Stats stats = Geth.newStats();
        node.getBlockchainStats(stats);
        assertEquals(String.valueOf(client.getBlockByNumber(ctx, -1).getNumber()), stats.getValue("headNumber"));

        node.stop();
        node.start();
        client = node.getEthereumClient();
        assertEquals(genesis.getHash().getHex(), client.getBlockByNumber(ctx, 0).getHash().getHex());
        assertEquals(5000, client.getBalanceAt(ctx, funded, -1).getInt64());
        node.close();
    }

    @Test
    public void refusedCases() throws Exception {
        Node node = newNode();
        node.start();
        assertThrows(Exception.class, node::start);
        node.stop();
        assertThrows(Exception.class, node::getEthereumClient);
        assertThrows(Exception.class, node::stop);
    }
}
