/*
 * Each test first calls deploy, which starts a node in a fresh temporary folder, funds two senders
 * in its genesis and deploys Store with 7 through opts. The signer in opts signs with
 * EncodingTest's fixed key, while keyed holds options built from a second account's exported
 * key-store file. The helpers turn longs into ABI arguments and read the stored number back
 * through a call. One test deploys, reads, transacts and sends value. The other checks that a bad
 * method name, argument type, argument count, output type or a failing signer each throws and
 * leaves 7 in place.
 */
package org.ethereum.geth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Store.bin is solc 0.8.24's output (optimizer, evmVersion paris, no metadata) for: contract Store {
 * uint256 public number; constructor(uint256 n) { number = n; } function set(uint256 n) external { number = n; }
 * receive() external payable {} }
 */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Context ctx = Geth.newContext();
    private String abi;
    private Node node;
    private EthereumClient client;
    private TransactOpts opts;
    private TransactOpts keyed;
    private BoundContract store;

    /** A node whose genesis funds the key and a key store's, and Store deployed on it with 7. */
    private void deploy() throws Exception {
        abi = new String(getClass().getResourceAsStream("/Store.abi").readAllBytes());
        String me = EncodingTest.FROM;
        KeyStore keys = new KeyStore(tmp.newFolder().getPath(), Geth.LightScryptN, Geth.LightScryptP);
        Account other = keys.newAccount("pw");
        // The key is exported with its passphrase kept as pw, so newKeyedTransactOpts can open it
        // with pw.
        keyed = Geth.newKeyedTransactOpts(keys.exportKey(other, "pw", "pw"), "pw");
        NodeConfig config = Geth.newNodeConfig();
        // On chain 4242, both senders start with 9_000_000_000_000_000_000 wei each.
        config.setEthereumGenesis("{\"config\":{\"chainId\":4242},\"alloc\":{\"" + me
                + "\":{\"balance\":\"9000000000000000000\"},\"" + other.getAddress().getHex()
                + "\":{\"balance\":\"9000000000000000000\"}}}");
        node = Geth.newNode(tmp.getRoot().getPath(), config);
        node.start();
        client = node.getEthereumClient();
        opts = Geth.newTransactOpts();
        opts.setFrom(Geth.newAddressFromHex(me));
        // Returns the transaction carrying EncodingTest.sign's R, S and recovery id over its sig
        // hash, with a null chain id.
        opts.setSigner((from, tx) -> tx.withSignature(EncodingTest.sign(tx.getSigHash()), null));
        byte[] code = Geth.decodeFromHex(new String(getClass().getResourceAsStream("/Store.bin").readAllBytes()));
        store = Geth.deployContract(opts, abi, code, client, args(number(7)));
    }

    @After
    public void stop() throws Exception {
        node.close();
    }

    private static Interface number(long n) {
        Interface x = Geth.newInterface();
        x.setBigInt(Geth.newBigInt(n));
        return x;
    }

    private static Interfaces args(Interface... items) throws Exception {
        Interfaces list = Geth.newInterfaces(items.length);
        for (int i = 0; i < items.length; i++) {
            list.set(i, items[i]);
        }
        return list;
    }

    /**
     * The output slot must be typed with setDefaultBigInt before the call so the returned number
     * decodes into it; a string-typed slot throws, as refusedCases shows.
     */
    private long stored(BoundContract c) throws Exception {
        Interfaces out = Geth.newInterfaces(1);
        out.get(0).setDefaultBigInt();
        c.call(Geth.newCallOpts(), out, "number", args());
        return out.get(0).getBigInt().getInt64();
    }

    @Test
    public void deployCallTransactTransfer() throws Exception {
        deploy();
        Receipt deployed = client.getTransactionReceipt(ctx, store.getDeployer().getHash());
        assertEquals(deployed.getContractAddress().getHex(), store.getAddress().getHex());
        // A second binding to the same address reads the same state as store, which the next
        // assertions rely on.
        BoundContract bound = Geth.bindContract(store.getAddress(), abi, client);
        assertEquals(7, stored(bound));
        bound.transact(keyed, "set", args(number(42)));
        assertEquals(42, stored(store));
        opts.setValue(Geth.newBigInt(1000));
        // The 1000 in opts' value goes to the contract, which held nothing before, so its balance
        // becomes exactly 1000.
        bound.transfer(opts);
        assertEquals(1000, client.getBalanceAt(ctx, store.getAddress(), -1).getInt64());
    }

    @Test
    public void refusedCases() throws Exception {
        deploy();
        Interface text = Geth.newInterface();
        text.setString("seven");
        assertThrows(Exception.class, () -> store.transact(opts, "unknown", args()));
        assertThrows(Exception.class, () -> store.transact(opts, "set", args(text)));
        assertThrows(Exception.class, () -> store.transact(opts, "set", args()));
        Interfaces out = args(text);
        assertThrows(Exception.class, () -> store.call(Geth.newCallOpts(), out, "number", args()));
        opts.setSigner((from, tx) -> {
            throw new Exception("no key for " + from.getHex());
        });
        assertThrows(Exception.class, () -> store.transact(opts, "set", args(number(1))));
        // The number is still 7, so none of the refused calls changed the contract.
        assertEquals(7, stored(store));
    }
}
