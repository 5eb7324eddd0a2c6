/*
 * Checks the built-in network presets and log redirection. chainId reads config.chainId from a
 * genesis JSON. The presets test compares three presets' chain IDs and checks the older getters
 * return the same values as the preset methods. It swaps the testnet genesis and mainnet chain
 * config, then restores them, and expects every bootnode list to be empty. logsGoToFile counts the
 * lines in a temporary log file as the verbosity changes.
 */
package org.ethereum.geth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresetsTest {
    static long chainId(String genesis) throws Exception {
        // A missing field makes get return null, so the chained call throws NullPointerException.
        return new ObjectMapper().readTree(genesis).get("config").get("chainId").asLong();
    }

    @Test
    public void presetsAndBootnodes() throws Exception {
        assertEquals(42220, chainId(Geth.mainnetGenesis()));
        assertEquals(44787, chainId(Geth.alfajoresGenesis()));
        assertEquals(62320, chainId(Geth.baklavaGenesis()));
        assertEquals(Geth.mainnetGenesis(), Geth.getMainnetGenesis());
        assertEquals(Geth.alfajoresGenesis(), Geth.getTestnetGenesis());
        assertEquals(Geth.newChainConfig(), Geth.getTestnetChainConfig());
        ChainConfig main = Geth.getMainnetChainConfig();
        ChainConfig c = Geth.newChainConfig();
        c.setHomesteadBlock(3);
        // These setters change global state shared by all tests, so finally restores the saved
        // values even when an assertion fails.
        try {
            Geth.setTestnetGenesis(Geth.baklavaGenesis());
            Geth.setMainnetChainConfig(c);
            assertEquals(62320, chainId(Geth.getTestnetGenesis()));
            assertEquals(3, Geth.getMainnetChainConfig().getHomesteadBlock());
        } finally {
            Geth.setTestnetGenesis(Geth.alfajoresGenesis());
            Geth.setMainnetChainConfig(main);
        }
        assertEquals(0, Geth.foundationBootnodes().size());
        assertEquals(0, Geth.mainnetBootnodes().size());
        assertEquals(0, Geth.testnetBootnodes().size());
    }

    @Test
    public void logsGoToFile() throws Exception {
        File f = File.createTempFile("geth", ".log");
        try {
            // The one line comes from the redirect itself, which sets the verbosity and logs that
            // at info level 3.
            assertTrue(Geth.sendLogsToFile(f.getPath(), 3, ""));
            assertEquals(1, Files.readAllLines(f.toPath()).size());
            Geth.setVerbosity(1); // its info line is below level 1
            assertEquals(1, Files.readAllLines(f.toPath()).size());
            // At 4 the info line about the new verbosity is written, making two.
            Geth.setVerbosity(4);
            assertEquals(2, Files.readAllLines(f.toPath()).size());
            // A path under a regular file cannot be opened, so false is returned and logging stays
            // on f.
            assertFalse(Geth.sendLogsToFile(new File(f, "no/such.log").getPath(), 3, ""));
        } finally {
            // Restores the global verbosity for later tests.
            Geth.setVerbosity(3);
            f.delete();
        }
    }
}
