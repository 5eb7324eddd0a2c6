/*
 * Checks NodeConfig's defaults, and that two fresh configs are equal and hash alike. It then
 * checks that set fields, including a chain config and bootstrap nodes, show up in the getters, in
 * equality and in toString. Finally it checks the same behaviour for ChainConfig's DAO fork
 * fields.
 */
package org.ethereum.geth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Test
    public void nodeConfigFields() throws Exception {
        NodeConfig c = new NodeConfig();
        assertEquals(25, c.getMaxPeers());
        assertTrue(c.getEthereumEnabled());
        assertEquals(42220, c.getEthereumNetworkID());
        assertEquals(Geth.getMainnetGenesis(), c.getEthereumGenesis());
        assertEquals(16, c.getEthereumDatabaseCache());
        assertEquals("", c.getHTTPHost());
        assertEquals(0, c.getHTTPPort());
        // A config built directly and one from Geth.newNodeConfig start out equal.
        assertEquals(c, Geth.newNodeConfig());
        assertEquals(c.hashCode(), new NodeConfig().hashCode());

        c.setHTTPPort(8545);
        c.setIPCPath("geth.ipc");
        c.setEthereumChainConfig(Geth.newChainConfig());
        c.getEthereumChainConfig().setHomesteadBlock(7); // the handed-out config is the node's own
        Enodes es = Geth.newEnodes(1);
        es.set(0, Geth.newEnode(ValuesTest.ENODE));
        c.setBootstrapNodes(es);
        assertEquals(8545, c.getHTTPPort());
        assertEquals(1, c.getBootstrapNodes().size());
        assertNotEquals(c, Geth.newNodeConfig());
        // toString lists each field as Name:value followed by a comma, so the last field also ends
        // in a comma before the closing brace.
        assertTrue(c.toString(), c.toString().contains(",HTTPPort:8545,")
            && c.toString().contains("HomesteadBlock:7,") && c.toString().endsWith(",IPCPath:geth.ipc,}"));
    }

    @Test
    public void chainConfigFields() {
        ChainConfig a = Geth.newChainConfig(), b = Geth.newChainConfig();
        assertEquals(a, b);
        a.setDAOForkBlock(12);
        a.setDAOForkSupport(true);
        assertEquals(12, a.getDAOForkBlock());
        // One changed field makes the configs unequal; setting the same values on b brings the
        // hashes back together.
        assertNotEquals(a, b);
        b.setDAOForkBlock(12);
        b.setDAOForkSupport(true);
        assertEquals(a.hashCode(), b.hashCode());
        assertEquals("ChainConfig{HomesteadBlock:0,DAOForkBlock:12,DAOForkSupport:true,}", a.toString());
    }
}
