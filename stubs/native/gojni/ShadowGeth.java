// Stand-in for the native library gojni: Geth's package-level functions.
package gojni;

import gojni.ShadowChainConfig.Cfg;
import gojni.ShadowInterface.Value;
import java.math.BigInteger;
import java.net.URI;
import java.util.ArrayList;
import java.util.function.Supplier;
import org.ethereum.geth.*;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Geth.class, isInAndroidSdk = false)
public class ShadowGeth {
    @Implementation
    protected static void _init() {}

    @Implementation
    protected static String encodeToHex(byte[] b) {
        return Go.hex(b);
    }

    @Implementation
    protected static byte[] decodeFromHex(String s) throws Exception {
        return Go.unhex(s);
    }

    // Values and lists.

    /** A list proxy over n new items. */
    private static <P> P list(Class<P> type, long n, Supplier<Object> item) {
        ArrayList<Object> list = new ArrayList<>();
        for (long i = 0; i < n; i++) {
            list.add(item.get());
        }
        return Go.wrap(type, list);
    }

    @Implementation protected static Addresses newAddresses(long n) { return list(Addresses.class, n, () -> new byte[20]); }
    @Implementation protected static Addresses newAddressesEmpty() { return newAddresses(0); }
    @Implementation protected static Hashes newHashes(long n) { return list(Hashes.class, n, () -> new byte[32]); }
    @Implementation protected static Hashes newHashesEmpty() { return newHashes(0); }
    @Implementation protected static Topics newTopics(long n) { return list(Topics.class, n, ArrayList::new); }
    @Implementation protected static Topics newTopicsEmpty() { return newTopics(0); }
    @Implementation protected static Enodes newEnodes(long n) { return list(Enodes.class, n, () -> ""); }
    @Implementation protected static Enodes newEnodesEmpty() { return newEnodes(0); }
    @Implementation protected static Interfaces newInterfaces(long n) { return list(Interfaces.class, n, Value::new); }
    @Implementation protected static Interface newInterface() { return Go.wrap(Interface.class, new Value()); }
    @Implementation protected static CallMsg newCallMsg() { return Go.wrap(CallMsg.class, new ShadowCallMsg.Msg()); }
    @Implementation protected static Stats newStats() { return new Stats(); }

    @Implementation
    protected static BigInts newBigInts(long n) {
        return list(BigInts.class, n, () -> new Go.Box<>(BigInteger.ZERO));
    }

    /** An Enode's value is its URL: enode://, the 64-byte node key in hex, @host:port, maybe ?discport=; empty for none. */
    @Implementation
    protected static Enode newEnode(String url) throws Exception {
        if (!url.matches("enode://[0-9a-fA-F]{128}@(\\[[0-9a-fA-F:.]+]|[^\\s:@/?#\\[\\]]+):\\d{1,5}(\\?discport=\\d{1,5})?")) {
            throw new Exception("invalid enode URL: " + url);
        }
        return Go.wrap(Enode.class, url);
    }

    @Implementation
    protected static FilterQuery newFilterQuery() {
        return Go.wrap(FilterQuery.class, new ShadowFilterQuery.Query());
    }

    @Implementation
    protected static TransactOpts newTransactOpts() {
        return Go.wrap(TransactOpts.class, new ShadowTransactOpts.Opts());
    }

    @Implementation
    protected static CallOpts newCallOpts() {
        return Go.wrap(CallOpts.class, new ShadowCallOpts.Opts());
    }

    @Implementation
    protected static Address newAddressFromBytes(byte[] bytes) throws Exception {
        return Go.wrap(Address.class, Go.sized(bytes, 20, "address"));
    }

    @Implementation
    protected static Address newAddressFromHex(String hex) throws Exception {
        return newAddressFromBytes(Go.unhex(hex));
    }

    @Implementation
    protected static Hash newHashFromBytes(byte[] bytes) throws Exception {
        return Go.wrap(Hash.class, Go.sized(bytes, 32, "hash"));
    }

    @Implementation
    protected static Hash newHashFromHex(String hex) throws Exception {
        return newHashFromBytes(Go.unhex(hex));
    }

    @Implementation
    protected static BigInt newBigInt(long x) {
        return Go.newBig(BigInteger.valueOf(x));
    }

    @Implementation
    protected static Context newContext() {
        return Go.wrap(Context.class, new ShadowContext.Ctx(Long.MAX_VALUE));
    }

    // Node configuration, presets and logging.

    /** The main network's chain id, also its network id. */
    static final long MAINNET = 42220;

    /** Genesis JSON for a chain id: forks from block 0, as in a new ChainConfig; no funded accounts. */
    private static String genesis(long chainId) {
        return "{\"config\":{\"chainId\":" + chainId + ",\"homesteadBlock\":0,\"daoForkBlock\":0,\"eip155Block\":0},"
            + "\"nonce\":\"0x0\",\"gasLimit\":\"0x1312d00\",\"difficulty\":\"0x1\",\"alloc\":{}}";
    }

    private static String mainGenesis = genesis(MAINNET), testGenesis = genesis(44787);
    private static Object mainCfg = new Cfg(), testCfg = new Cfg();

    @Implementation protected static NodeConfig newNodeConfig() { return new NodeConfig(); }
    @Implementation protected static ChainConfig newChainConfig() { return Go.wrap(ChainConfig.class, new Cfg()); }
    @Implementation protected static String mainnetGenesis() { return genesis(MAINNET); }
    @Implementation protected static String alfajoresGenesis() { return genesis(44787); }
    @Implementation protected static String baklavaGenesis() { return genesis(62320); }
    @Implementation protected static String getMainnetGenesis() { return mainGenesis; }
    @Implementation protected static void setMainnetGenesis(String v) { mainGenesis = v; }
    @Implementation protected static String getTestnetGenesis() { return testGenesis; }
    @Implementation protected static void setTestnetGenesis(String v) { testGenesis = v; }
    @Implementation protected static ChainConfig getMainnetChainConfig() { return Go.wrap(ChainConfig.class, mainCfg); }
    @Implementation protected static void setMainnetChainConfig(ChainConfig v) { mainCfg = Go.val(v); }
    @Implementation protected static ChainConfig getTestnetChainConfig() { return Go.wrap(ChainConfig.class, testCfg); }
    @Implementation protected static void setTestnetChainConfig(ChainConfig v) { testCfg = Go.val(v); }

    /** The stand-in joins no network, so it knows no bootstrap nodes: these lists are empty. */
    @Implementation protected static Enodes foundationBootnodes() { return newEnodesEmpty(); }
    @Implementation protected static Enodes mainnetBootnodes() { return newEnodesEmpty(); }
    @Implementation protected static Enodes testnetBootnodes() { return newEnodesEmpty(); }
    @Implementation protected static void setVerbosity(long level) { GoLog.setVerbosity(level); }

    /** The stand-in's log has no modules, so vmodule selects nothing. */
    @Implementation
    protected static boolean sendLogsToFile(String filename, long level, String vmodule) {
        return GoLog.toFile(filename, level);
    }

    // Encodings.

    @Implementation
    protected static Transaction newTransaction(long nonce, Address to, BigInt amount, long gas, BigInt price,
            Address currency, Address recipient, BigInt fee, byte[] data) {
        return new Transaction(nonce, to, amount, gas, price, currency, recipient, fee, data);
    }

    @Implementation
    protected static Transaction newContractCreation(long nonce, BigInt amount, long gas, BigInt price, byte[] data) {
        return new Transaction(nonce, null, amount, gas, price, null, null, null, data);
    }

    @Implementation protected static Transaction newTransactionFromJSON(String json) { return new Transaction(json); }
    @Implementation protected static Transaction newTransactionFromRLP(byte[] bytes) { return new Transaction(bytes); }
    @Implementation protected static Receipt newReceiptFromJSON(String json) { return new Receipt(json); }
    @Implementation protected static Receipt newReceiptFromRLP(byte[] bytes) { return new Receipt(bytes); }

    @Implementation protected static Block newBlockFromJSON(String j) throws Exception { return ShadowBlock.block(Codec.parse(j)); }
    @Implementation protected static Block newBlockFromRLP(byte[] b) throws Exception { return Codec.decode(b, ShadowBlock::block); }

    @Implementation
    protected static Header newHeaderFromJSON(String j) throws Exception {
        return Go.wrap(Header.class, ShadowHeader.fromJSON(Codec.parse(j)));
    }

    @Implementation
    protected static Header newHeaderFromRLP(byte[] b) throws Exception {
        return Go.wrap(Header.class, Codec.decode(b, ShadowHeader::fromRLP));
    }

    // Keys.

    @Implementation protected static KeyStore newKeyStore(String dir, long n, long p) { return new KeyStore(dir, n, p); }

    @Implementation
    protected static AccountManager newAccountManager(String keydir, long scryptN, long scryptP) {
        return Go.wrap(AccountManager.class, Go.val(new KeyStore(keydir, scryptN, scryptP)));
    }

    /** From the key's address, with its signer (see ShadowKeyStore.signer). */
    @Implementation
    protected static TransactOpts newKeyedTransactOpts(byte[] keyJSON, String passphrase) throws Exception {
        org.web3j.crypto.ECKeyPair key = ShadowKeyStore.decrypt(keyJSON, passphrase);
        TransactOpts opts = newTransactOpts();
        opts.setFrom(newAddressFromHex(org.web3j.crypto.Keys.getAddress(key)));
        opts.setSigner(ShadowKeyStore.signer(key));
        return opts;
    }

    // Node and client.

    @Implementation
    protected static Node newNode(String datadir, NodeConfig config) {
        return ShadowNode.newNode(datadir, config);
    }

    @Implementation
    protected static EthereumClient newEthereumClient(String url) throws Exception {
        // This stub only checks the URL's syntax and keeps it as text, with no connection made;
        // the library's constructor dials the endpoint, so a bad host can fail there but not here.
        return Go.wrap(EthereumClient.class, new URI(url).toString());
    }

    // Contracts.

    @Implementation
    protected static BoundContract deployContract(TransactOpts opts, String abi, byte[] bytecode, EthereumClient client,
            Interfaces params) throws Exception {
        return ShadowBoundContract.deploy(opts, abi, bytecode, client, params);
    }

    @Implementation
    protected static BoundContract bindContract(Address address, String abi, EthereumClient client) throws Exception {
        return ShadowBoundContract.bind(address, abi, client);
    }

    // Whisper.

    @Implementation
    protected static WhisperClient newWhisperClient(String url) {
        return Go.wrap(WhisperClient.class, ShadowWhisperClient.node(url));
    }

    @Implementation
    protected static Criteria newCriteria(byte[] threshold) {
        return Go.wrap(Criteria.class, threshold == null ? new byte[0] : threshold.clone());
    }

    @Implementation
    protected static NewMessage newNewMessage() {
        return Go.wrap(NewMessage.class, new byte[0]);
    }
}
