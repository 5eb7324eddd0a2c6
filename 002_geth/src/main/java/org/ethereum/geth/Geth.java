package org.ethereum.geth;

import go.Seq;

/**
 * Static entry point. The private constructor and abstract modifier block instances.
 */
public abstract class Geth
{
    private Geth() { }

    /**
     * Empty on purpose: calling it forces this class, and so the static block below, to be
     * initialised.
     */
    public static void touch() {}

    private static native void _init();
    static {
        // Seq is loaded first so its native setup exists before _init runs.
        Seq.touch();
        _init();
    }
    /**
     * Scrypt cost pairs for newAccountManager. N is 4096 = 2^12 here against 262144 = 2^18 for the
     * standard pair, so 64 times less work per key.
     */
    public static final long LightScryptN = 4096;
    public static final long LightScryptP = 6;
    public static final long StandardScryptN = 262144;
    public static final long StandardScryptP = 1;

    /**
     * Network presets are plain native static get and set pairs, so setters change shared state
     * for all callers.
     */
    public static native void setMainnetChainConfig(ChainConfig v);

    public static native ChainConfig getMainnetChainConfig();

    public static native void setMainnetGenesis(String v);

    public static native String getMainnetGenesis();

    public static native void setTestnetChainConfig(ChainConfig v);

    public static native ChainConfig getTestnetChainConfig();

    public static native void setTestnetGenesis(String v);

    public static native String getTestnetGenesis();

    public static native BoundContract bindContract(final Address address, final String abi, final EthereumClient client) throws Exception;

    public static native BoundContract deployContract(final TransactOpts opts, final String abi, final byte[] bytecode, final EthereumClient client, final Interfaces params) throws Exception;

    public static native Enodes mainnetBootnodes();

    /**
     * Pass one matching N and P pair, such as StandardScryptN with StandardScryptP.
     */
    public static native AccountManager newAccountManager(final String keydir, final long scryptN, final long scryptP);

    public static native Address newAddressFromBytes(final byte[] address) throws Exception;

    public static native Address newAddressFromHex(final String address) throws Exception;

    /**
     * Takes a long; use BigInt.setString or setBytes for values wider than 64 bits.
     */
    public static native BigInt newBigInt(final long i);

    public static native CallMsg newCallMsg();

    public static native CallOpts newCallOpts();

    public static native ChainConfig newChainConfig();

    public static native Context newContext();

    public static native Enode newEnode(final String rawurl) throws Exception;

    public static native Enodes newEnodes(final long size);

    public static native EthereumClient newEthereumClient(final String rawurl) throws Exception;

    public static native FilterQuery newFilterQuery();

    public static native Hash newHashFromBytes(final byte[] hash) throws Exception;

    public static native Hash newHashFromHex(final String hash) throws Exception;

    public static native Interface newInterface();

    /**
     * size fixes the initial length, for example for BoundContract.call output.
     */
    public static native Interfaces newInterfaces(final long size);

    public static native Node newNode(final String datadir, final NodeConfig config) throws Exception;

    public static native NodeConfig newNodeConfig();

    public static native Enodes testnetBootnodes();

    /**
     * Private wrappers, constructible only inside Geth, that route the handler interface calls to
     * native methods.
     */
    private static final class proxyFilterLogsHandler extends Seq.Proxy implements FilterLogsHandler {
        proxyFilterLogsHandler(final Seq.Ref ref) { super(ref); }

        public native void onError(final String failure);

        public native void onFilterLogs(final Log log);

    }

    private static final class proxyNewHeadHandler extends Seq.Proxy implements NewHeadHandler {
        proxyNewHeadHandler(final Seq.Ref ref) { super(ref); }

        public native void onError(final String failure);

        public native void onNewHead(final Header header);

    }

    /**
     * sign returns a Transaction and may throw, unlike the void handler callbacks above.
     */
    private static final class proxySigner extends Seq.Proxy implements Signer {
        proxySigner(final Seq.Ref ref) { super(ref); }

        public native Transaction sign(final Address address, final Transaction tx) throws Exception;

    }

}
