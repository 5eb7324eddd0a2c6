/*
 * Tests the Ethereum client against one node that the whole class shares. startNode funds one
 * key-store account in the genesis, and every test sends from that account through send. send
 * leaves its signed transaction in last, so a test reads last only right after its own send. The
 * tests cover a plain transfer, the block, transaction, state, contract and log queries that
 * follow it, subscriptions and their cancellation, and calls that must throw. Each test sends to
 * its own address, so the balances it checks hold only its own transfers.
 */
package org.ethereum.geth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {
    /** Stores 42, logs topic 7 and leaves code that returns 42. */
    private static final String RUNTIME = "602a60005260206000f3";
    /**
     * A creation prefix with RUNTIME appended, so the code left at the contract address must equal
     * RUNTIME, as queriesAfterATransfer checks.
     */
    private static final String LOGGER = "0x602a600055600760006000a1600a6018600039600a6000f3" + RUNTIME;
    private static final Context ctx = Geth.newContext();
    private static Node node;
    private static EthereumClient client;
    private static KeyStore keys;
    private static Account from;
    /**
     * Set by each send and read by the test that called it; because it is static, it holds
     * whichever send ran last across all tests.
     */
    private static Transaction last;

    @BeforeClass
    public static void startNode() throws Exception {
        String dir = Files.createTempDirectory("client").toString();
        keys = new KeyStore(dir + "/keys", Geth.LightScryptN, Geth.LightScryptP);
        from = keys.newAccount("pw");
        NodeConfig config = Geth.newNodeConfig();
        // The chain id 4242 here must match the one send signs with.
        config.setEthereumGenesis("{\"config\":{\"chainId\":4242},\"alloc\":{\"" + from.getAddress().getHex()
                + "\":{\"balance\":\"1000000000000000000\"}}}");
        node = Geth.newNode(dir + "/node", config);
        node.start();
        client = node.getEthereumClient();
    }

    @AfterClass
    public static void stopNode() throws Exception {
        node.close();
    }

    /** Signs and sends a transfer, or a contract creation when to is null; returns its receipt. */
    private static Receipt send(Address to, long value, String data) throws Exception {
        long nonce = client.getPendingNonceAt(ctx, from.getAddress());
        BigInt amount = Geth.newBigInt(value), price = client.suggestGasPrice(ctx);
        byte[] code = Geth.decodeFromHex(data);
        // A null address makes a creation with 200000 gas; any other address makes a 21000-gas
        // transfer carrying the decoded data, which is empty for "0x".
        Transaction tx = to == null ? Geth.newContractCreation(nonce, amount, 200000, price, code)
                : Geth.newTransaction(nonce, to, amount, 21000, price, null, null, null, code);
        last = keys.signTxPassphrase(from, "pw", tx, Geth.newBigInt(4242));
        client.sendTransaction(ctx, last);
        return client.getTransactionReceipt(ctx, last.getHash());
    }

    @Test
    public void sendAndReadTheReceipt() throws Exception {
        Address to = Geth.newAddressFromHex("0x00000000000000000000000000000000000000b1");
        Receipt receipt = send(to, 1234, "0x");
        assertEquals(1, receipt.getStatus());
        assertEquals(last.getHash().getHex(), receipt.getTxHash().getHex());
        // Address b1 receives nothing but this transfer, so its balance is exactly 1234.
        assertEquals(1234, client.getBalanceAt(ctx, to, -1).getInt64());
    }

    @Test
    public void queriesAfterATransfer() throws Exception {
        Address to = Geth.newAddressFromHex("0x00000000000000000000000000000000000000b2");
        send(to, 99, "0x");
        Header head = client.getHeaderByNumber(ctx, -1);
        long n = head.getNumber();
        Hash hash = head.getHash(), txHash = last.getHash();
        assertEquals(n, client.getBlockByHash(ctx, hash).getNumber());
        assertEquals(hash.getHex(), client.getBlockByNumber(ctx, n).getHash().getHex());
        assertEquals(n, client.getHeaderByHash(ctx, hash).getNumber());
        // The head block holds only this test's transfer, so index 0 in it is that transaction.
        assertEquals(1, client.getTransactionCount(ctx, hash));
        assertEquals(txHash.getHex(), client.getTransactionInBlock(ctx, hash, 0).getHash().getHex());
        assertEquals(txHash.getHex(), client.getTransactionByHash(ctx, txHash).getHash().getHex());
        // One block earlier the address had received nothing, while its pending balance already
        // shows the 99.
        assertEquals(0, client.getBalanceAt(ctx, to, n - 1).getInt64());
        assertEquals(99, client.getPendingBalanceAt(ctx, to).getInt64());
        // After block n, the account's nonce is one past the nonce of the transfer that block
        // contains.
        assertEquals(last.getNonce() + 1, client.getNonceAt(ctx, from.getAddress(), n));
        assertNull(client.syncProgress(ctx));

        Address contract = send(null, 0, LOGGER).getContractAddress();
        // The stored 42 as a 32-byte big-endian word, the value that the slot, the calls and the
        // runtime all return.
        byte[] word = Geth.decodeFromHex("0x000000000000000000000000000000000000000000000000000000000000002a");
        assertArrayEquals(Geth.decodeFromHex(RUNTIME), client.getCodeAt(ctx, contract, -1));
        assertArrayEquals(Geth.decodeFromHex(RUNTIME), client.getPendingCodeAt(ctx, contract));
        // Thirty-two zero bytes name storage slot 0.
        Hash slot = Geth.newHashFromBytes(new byte[32]);
        assertArrayEquals(word, client.getStorageAt(ctx, contract, slot, -1));
        assertArrayEquals(word, client.getPendingStorageAt(ctx, contract, slot));
        CallMsg msg = Geth.newCallMsg();
        msg.setTo(contract);
        assertArrayEquals(word, client.callContract(ctx, msg, -1));
        assertArrayEquals(word, client.pendingCallContract(ctx, msg));
        assertTrue(client.estimateGas(ctx, msg).getInt64() > 21000);
        FilterQuery query = Geth.newFilterQuery();
        // Starting the filter at the current head, which is the block with the creation, leaves
        // exactly that creation's one log.
        query.getFromBlock().setInt64(client.getHeaderByNumber(ctx, -1).getNumber());
        Logs logs = client.filterLogs(ctx, query);
        assertEquals(1, logs.size());
        assertEquals(contract.getHex(), logs.get(0).getAddress().getHex());
    }

    /** Collects what the subscriptions deliver. */
    private static class Sink extends LinkedBlockingQueue<Object> implements NewHeadHandler, FilterLogsHandler {
        public void onError(String failure) {
            add(failure);
        }

        public void onNewHead(Header header) {
            add(header);
        }

        public void onFilterLogs(Log log) {
            add(log);
        }
    }

    @Test
    public void subscriptionsDeliverUntilUnsubscribed() throws Exception {
        Sink got = new Sink();
        Subscription heads = client.subscribeNewHead(ctx, got, 16);
        Subscription logs = client.subscribeFilterLogs(ctx, Geth.newFilterQuery(), got, 16);
        FilterQuery later = Geth.newFilterQuery(); // its range starts past the blocks mined here
        later.getFromBlock().setInt64(client.getHeaderByNumber(ctx, -1).getNumber() + 100);
        Subscription none = client.subscribeFilterLogs(ctx, later, got, 16);
        send(null, 0, LOGGER);
        Object first = got.poll(10, TimeUnit.SECONDS), second = got.poll(10, TimeUnit.SECONDS);
        // The head and the log may arrive in either order, so both orders pass.
        assertTrue(first instanceof Header ? second instanceof Log : first instanceof Log && second instanceof Header);
        heads.unsubscribe();
        logs.unsubscribe();
        got.clear();
        send(null, 0, LOGGER);
        // Waits a second so that anything delivered after unsubscribe would be in the queue by
        // now; the query starting 100 blocks ahead receives nothing throughout.
        Thread.sleep(1000);
        assertTrue(got.isEmpty());
        none.unsubscribe();
    }

    @Test
    public void refusedCases() throws Exception {
        // A timeout of 1 followed by a 5 ms sleep leaves the deadline passed before the call.
        Context expired = ctx.withTimeout(1);
        Thread.sleep(5);
        EthereumClient nowhere = Geth.newEthereumClient("http://127.0.0.1:1");
        Exception e = assertThrows(Exception.class, () -> nowhere.suggestGasPrice(expired));
        // The expired context must be the reported cause, even though the same call also fails
        // with a live context, as the next assertion checks.
        assertTrue(e.getMessage().contains("deadline"));
        assertThrows(Exception.class, () -> nowhere.suggestGasPrice(ctx));
        Hash unknown = Geth.newHashFromBytes(new byte[32]);
        assertThrows(Exception.class, () -> client.getTransactionReceipt(ctx, unknown));
        assertThrows(Exception.class, () -> client.getBlockByHash(ctx, unknown));
        send(Geth.newAddressFromHex("0x00000000000000000000000000000000000000b3"), 1, "0x");
        // Sending the already-sent transaction again must be refused.
        assertThrows(Exception.class, () -> client.sendTransaction(ctx, last));
    }
}
