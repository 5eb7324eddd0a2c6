/*
 * Serves as the Java entry point to a native library: its static initializer loads the library
 * through Seq and runs native setup. Apart from touch(), every public static method is a native
 * call. These calls build or parse chain objects such as addresses, hashes, blocks, transactions,
 * key stores, nodes and clients, or read and write package-wide settings such as genesis strings
 * and chain configs. Other classes in the package call touch() from their own static blocks, so
 * this setup runs before any of their native methods. Four private proxy classes each wrap a
 * reference number and implement a callback interface by forwarding to native code.
 */
package org.ethereum.geth;

import go.Seq;

public abstract class Geth {
    static {
        Seq.touch(); // for loading the native library
        // Must come after Seq.touch(): _init is native, and calling it before the library is
        // loaded would throw UnsatisfiedLinkError and leave this class failing to initialize for
        // the rest of the JVM's life.
        _init();
    }
    private Geth() {} // uninstantiable
    // touch is called from other bound packages to initialize this package
    public static void touch() {}
    
    /**
     * Private and called only from the static block, so it runs once per class initialization and
     * no caller can repeat it.
     */
    private static native void _init();
    
    /**
     * LightScryptN and LightScryptP form one pair, and StandardScryptN and StandardScryptP
     * another, of long values that fit the scryptN and scryptP parameters of newKeyStore and
     * newAccountManager.
     */
    public static final long LightScryptN = 4096L;
    
    public static final long LightScryptP = 6L;
    
    /**
     * LightestSync is 5, outside the 0 to 4 range taken by the SyncMode constants below, so it
     * never equals any of them.
     */
    public static final long LightestSync = 5L;
    
    public static final long StandardScryptN = 262144L;
    
    public static final long StandardScryptP = 1L;
    
    public static final long SyncModeDeprecatedSync = 4L;
    
    public static final long SyncModeFastSync = 2L;
    
    public static final long SyncModeFullSync = 1L;
    
    public static final long SyncModeLightSync = 3L;
    
    /**
     * SyncModeUnset is 0, the default value of an uninitialized long field, while the other
     * SyncMode constants use 1 through 4.
     */
    public static final long SyncModeUnset = 0L;
    
    public static native String alfajoresGenesis();
    
    public static native String baklavaGenesis();
    
    /**
     * Methods that declare throws Exception report native failures as checked Java exceptions that
     * callers must handle; methods without the clause, such as encodeToHex, cannot raise checked
     * exceptions.
     */
    public static native BoundContract bindContract(Address address, String abi, EthereumClient client) throws Exception;
    
    /**
     * decodeFromHex and encodeToHex convert between byte[] and String in opposite directions; only
     * decoding declares a failure, since not every string is valid hex.
     */
    public static native byte[] decodeFromHex(String s) throws Exception;
    
    public static native BoundContract deployContract(TransactOpts opts, String abi, byte[] bytecode, EthereumClient client, Interfaces params) throws Exception;
    
    public static native String encodeToHex(byte[] b);
    
    public static native Enodes foundationBootnodes();
    
    public static native String mainnetGenesis();
    
    public static native Address newAddressFromBytes(byte[] bytes) throws Exception;
    
    public static native Address newAddressFromHex(String hex) throws Exception;
    
    public static native Addresses newAddresses(long size);
    
    public static native Addresses newAddressesEmpty();
    
    public static native BigInt newBigInt(long x);
    
    public static native BigInts newBigInts(long size);
    
    /**
     * Block, Header, Receipt and Transaction each have a FromJSON and a FromRLP factory, one for
     * each encoding, and both kinds throw on failure.
     */
    public static native Block newBlockFromJSON(String json) throws Exception;
    
    public static native Block newBlockFromRLP(byte[] bytes) throws Exception;
    
    public static native CallMsg newCallMsg();
    
    public static native CallOpts newCallOpts();
    
    public static native Context newContext();
    
    public static native Transaction newContractCreation(long nonce, BigInt amount, long gasLimit, BigInt gasPrice, byte[] data);
    
    public static native Criteria newCriteria(byte[] threshold);
    
    public static native Enode newEnode(String url) throws Exception;
    
    public static native Enodes newEnodes(long size);
    
    public static native Enodes newEnodesEmpty();
    
    public static native EthereumClient newEthereumClient(String url) throws Exception;
    
    public static native FilterQuery newFilterQuery();
    
    public static native Hash newHashFromBytes(byte[] bytes) throws Exception;
    
    public static native Hash newHashFromHex(String hex) throws Exception;
    
    public static native Hashes newHashes(long size);
    
    public static native Hashes newHashesEmpty();
    
    public static native Header newHeaderFromJSON(String json) throws Exception;
    
    public static native Header newHeaderFromRLP(byte[] bytes) throws Exception;
    
    public static native Interface newInterface();
    
    public static native Interfaces newInterfaces(long size);
    
    public static native KeyStore newKeyStore(String keydir, long scryptN, long scryptP);
    
    public static native TransactOpts newKeyedTransactOpts(byte[] keyJSON, String passphrase) throws Exception;
    
    public static native NewMessage newNewMessage();
    
    public static native Node newNode(String datadir, NodeConfig config) throws Exception;
    
    public static native NodeConfig newNodeConfig();
    
    public static native Receipt newReceiptFromJSON(String json) throws Exception;
    
    public static native Receipt newReceiptFromRLP(byte[] bytes) throws Exception;
    
    public static native Stats newStats();
    
    public static native Topics newTopics(long size);
    
    public static native Topics newTopicsEmpty();
    
    public static native TransactOpts newTransactOpts();
    
    /**
     * Unlike newContractCreation, this takes a destination Address, then feeCurrency,
     * gatewayFeeRecipient and gatewayFee between gasPrice and data. Argument order matters:
     * swapping two of the Address or BigInt parameters still compiles.
     */
    public static native Transaction newTransaction(long nonce, Address to, BigInt amount, long gasLimit, BigInt gasPrice, Address feeCurrency, Address gatewayFeeRecipient, BigInt gatewayFee, byte[] data);
    
    public static native Transaction newTransactionFromJSON(String json) throws Exception;
    
    public static native Transaction newTransactionFromRLP(byte[] bytes) throws Exception;
    
    public static native WhisperClient newWhisperClient(String url) throws Exception;
    
    public static native boolean sendLogsToFile(String filename, long level, String vmodule);
    
    public static native void setVerbosity(long level);
    
    /**
     * Chain settings are exposed as native set/get pairs; no Java field holds them, so each call
     * crosses to the native side.
     */
    public static native void setMainnetChainConfig(ChainConfig v);
    
    public static native ChainConfig getMainnetChainConfig();
    
    public static native void setMainnetGenesis(String v);
    
    public static native String getMainnetGenesis();
    
    public static native void setTestnetChainConfig(ChainConfig v);
    
    public static native ChainConfig getTestnetChainConfig();
    
    public static native void setTestnetGenesis(String v);
    
    public static native String getTestnetGenesis();
    
    public static native Enodes mainnetBootnodes();
    
    public static native Enodes testnetBootnodes();
    
    public static native AccountManager newAccountManager(String keydir, long scryptN, long scryptP);
    
    public static native ChainConfig newChainConfig();
    
    /**
     * Each proxy holds a refnum naming an object on the native side. The constructor registers the
     * proxy with Seq.trackGoRef, and incRefnum raises the count through Seq.incGoRef and returns
     * the same number.
     */
    private static final class proxyFilterLogsHandler extends Seq.Proxy implements FilterLogsHandler {
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyFilterLogsHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }
        
        /**
         * Final and assigned once in the constructor, so a proxy never switches to another native
         * object.
         */
        private final int refnum;
        
        /**
         * onError receives the failure as a String rather than as a thrown exception.
         */
        @Override
        public native void onError(String failure);
        
        @Override
        public native void onFilterLogs(Log log);
        
    }
    private static final class proxyNewHeadHandler extends Seq.Proxy implements NewHeadHandler {
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyNewHeadHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }
        
        private final int refnum;
        
        @Override
        public native void onError(String failure);
        
        @Override
        public native void onNewHead(Header header);
        
    }
    private static final class proxyNewMessageHandler extends Seq.Proxy implements NewMessageHandler {
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyNewMessageHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }
        
        private final int refnum;
        
        @Override
        public native void onError(String failure);
        
        @Override
        public native void onNewMessage(Message message);
        
    }
    /**
     * Follows the same proxy pattern, but sign declares throws Exception, so a signing failure
     * reaches the caller as an exception.
     */
    private static final class proxySigner extends Seq.Proxy implements Signer {
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxySigner(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }
        
        private final int refnum;
        
        @Override
        public native Transaction sign(Address address, Transaction tx) throws Exception;
        
    }
}
