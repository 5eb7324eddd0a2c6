/*
 * Runs a self-contained demo from start to finish. It makes a temporary directory holding a key
 * store with one new account, writes a genesis that funds that account, and starts a node on it.
 * While the node runs, it prints the node's name, listener address and enode, then reads the
 * account's balance. It signs and sends a transfer of a quarter of that balance, then prints the
 * receipt and both balances. The finally block stops the node whatever fails after start.
 */
package org.ethereum.geth.example;

import java.nio.file.Files;
import org.ethereum.geth.Account;
import org.ethereum.geth.Address;
import org.ethereum.geth.Context;
import org.ethereum.geth.EthereumClient;
import org.ethereum.geth.Geth;
import org.ethereum.geth.KeyStore;
import org.ethereum.geth.Node;
import org.ethereum.geth.NodeConfig;
import org.ethereum.geth.NodeInfo;
import org.ethereum.geth.Receipt;
import org.ethereum.geth.Transaction;

/** An app's part: a funded key, a node on its own chain, a signed transfer, and what comes back. */
public final class Example {
    /**
     * The same value goes into the genesis and into the signing call, so the signature is bound to
     * the chain this node runs.
     */
    private static final long CHAIN_ID = 1337;

    public static void main(String[] args) throws Exception {
        String dir = Files.createTempDirectory("geth-example").toString();
        KeyStore keys = new KeyStore(dir + "/keystore", Geth.LightScryptN, Geth.LightScryptP);
        Account me = keys.newAccount("secret");
        Address friend = Geth.newAddressFromHex("0x8ba1f109551bD432803012645Ac136ddd64DBA72");

        NodeConfig config = Geth.newNodeConfig();
        config.setEthereumGenesis("{\"config\":{\"chainId\":" + CHAIN_ID + "},\"alloc\":{\""
                + me.getAddress().getHex() + "\":{\"balance\":\"1000000000000000000\"}}}");
        Node node = Geth.newNode(dir + "/node", config);
        node.start();
        try {
            NodeInfo info = node.getNodeInfo();
            System.out.println("node " + info.getName() + " listening on " + info.getListenerAddress());
            System.out.println("  " + info.getEnode());

            Context ctx = Geth.newContext().withTimeout(30_000_000_000L);
            EthereumClient client = node.getEthereumClient();
            System.out.println("balance of " + me.getAddress().getHex() + ": "
                    + client.getBalanceAt(ctx, me.getAddress(), -1).string());

            long nonce = client.getPendingNonceAt(ctx, me.getAddress());
            // 250_000_000_000_000_000 wei is a quarter of the 1_000_000_000_000_000_000 granted in
            // the genesis, and 21000 is the gas limit.
            Transaction tx = Geth.newTransaction(nonce, friend, Geth.newBigInt(250_000_000_000_000_000L), 21000,
                    client.suggestGasPrice(ctx), null, null, null, null);
            // signTxPassphrase returns a new signed transaction; it replaces tx because the hash
            // that is sent and later looked up must be the signed one's.
            tx = keys.signTxPassphrase(me, "secret", tx, Geth.newBigInt(CHAIN_ID));
            client.sendTransaction(ctx, tx);
            Receipt receipt = client.getTransactionReceipt(ctx, tx.getHash());
            System.out.println("sent " + tx.getHash().getHex() + ": status " + receipt.getStatus()
                    + ", gas used " + receipt.getGasUsed());
            System.out.println("balance of " + me.getAddress().getHex() + ": "
                    + client.getBalanceAt(ctx, me.getAddress(), -1).string());
            System.out.println("balance of " + friend.getHex() + ": " + client.getBalanceAt(ctx, friend, -1).string());
        } finally {
            node.stop();
        }
    }
}
