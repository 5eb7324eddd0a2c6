// Stand-in for the native library gojni: WhisperClient, a client of an in-JVM whisper node.
package gojni;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;
import org.ethereum.geth.Context;
import org.ethereum.geth.Criteria;
import org.ethereum.geth.Geth;
import org.ethereum.geth.Info;
import org.ethereum.geth.Message;
import org.ethereum.geth.Messages;
import org.ethereum.geth.NewMessage;
import org.ethereum.geth.NewMessageHandler;
import org.ethereum.geth.Subscription;
import org.ethereum.geth.WhisperClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.utils.Numeric;

/**
 * The value behind a client is the node of its URL, shared by every client of that URL. Criteria's
 * value is its threshold (byte[]: the least PoW, big-endian), NewMessage's its payload (byte[]),
 * Message's its envelope (byte[] RLP: expiry, TTL, payload, nonce), Messages' an ArrayList of
 * envelopes, Subscription's a Runnable that stops delivery.
 */
@Implements(value = WhisperClient.class, isInAndroidSdk = false)
public class ShadowWhisperClient {
    private static final Map<String, Node> nodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final long TTL = 60;

    static final class Node {
        final Map<String, ECKeyPair> pairs = new ConcurrentHashMap<>();
        final Map<String, byte[]> symKeys = new ConcurrentHashMap<>();
        final Map<String, List<Object>> filters = new ConcurrentHashMap<>();
        /** Where posted envelopes go: filters by their ID, subscriptions by a key of their own. */
        final Map<Object, Sink> sinks = new ConcurrentHashMap<>();
        volatile int maxMessageSize = 1024 * 1024;
        volatile double minPow;
    }

    record Sink(double minPow, Consumer<byte[]> to) {}

    @RealObject private WhisperClient self;

    static Node node(String url) {
        return nodes.computeIfAbsent(url, u -> new Node());
    }

    @Implementation
    protected static int __NewWhisperClient(String config) {
        // Every client built with the same URL shares one in-memory node, and nothing is dialled,
        // unlike the library, whose client connects to a node at that URL and makes each call over
        // RPC.
        return Go.put(node(config));
    }

    private Node node(Context ctx) throws Exception {
        ShadowContext.Ctx.of(ctx).remaining();
        return Go.val(self);
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String newId() {
        return Go.hex(bytes(32)).substring(2);
    }

    private static <V> V find(Map<String, V> map, String id, String what) throws Exception {
        V v = map.get(id);
        if (v == null) {
            throw new Exception(what + " not found: " + id);
        }
        return v;
    }

    private static <V> String add(Map<String, V> map, V value) {
        String id = newId();
        map.put(id, value);
        return id;
    }

    /** Whisper's proof of work: 2 to the envelope hash's leading zero bits, over size times TTL. */
    private static double pow(byte[] envelope) {
        return Math.pow(2, 256 - new BigInteger(1, Hash.sha3(envelope)).bitLength()) / (envelope.length * TTL);
    }

    @Implementation
    protected String newKeyPair(Context ctx) throws Exception {
        return add(node(ctx).pairs, Keys.createEcKeyPair());
    }

    @Implementation
    protected String addPrivateKey(Context ctx, byte[] privateKey) throws Exception {
        return add(node(ctx).pairs, ECKeyPair.create(Go.sized(privateKey, 32, "private key")));
    }

    @Implementation
    protected byte[] getPrivateKey(Context ctx, String id) throws Exception {
        return Numeric.toBytesPadded(find(node(ctx).pairs, id, "key pair").getPrivateKey(), 32);
    }

    /** The uncompressed form: 0x04, then X and Y. */
    @Implementation
    protected byte[] getPublicKey(Context ctx, String id) throws Exception {
        byte[] xy = Numeric.toBytesPadded(find(node(ctx).pairs, id, "key pair").getPublicKey(), 64);
        byte[] pub = new byte[65];
        pub[0] = 4;
        System.arraycopy(xy, 0, pub, 1, 64);
        return pub;
    }

    @Implementation
    protected boolean hasKeyPair(Context ctx, String id) throws Exception {
        return node(ctx).pairs.containsKey(id);
    }

    /** Returns the ID deleted, or "" when there was no such key pair. */
    @Implementation
    protected String deleteKeyPair(Context ctx, String id) throws Exception {
        return node(ctx).pairs.remove(id) == null ? "" : id;
    }

    @Implementation
    protected String newSymmetricKey(Context ctx) throws Exception {
        return add(node(ctx).symKeys, bytes(32));
    }

    @Implementation
    protected String addSymmetricKey(Context ctx, byte[] symmetricKey) throws Exception {
        return add(node(ctx).symKeys, Go.sized(symmetricKey, 32, "symmetric key"));
    }

    /** PBKDF2 with SHA-256, no salt: the same password gives the same key. */
    @Implementation
    protected String generateSymmetricKeyFromPassword(Context ctx, String password) throws Exception {
        Node node = node(ctx);
        PKCS5S2ParametersGenerator kdf = new PKCS5S2ParametersGenerator(new SHA256Digest());
        kdf.init(password.getBytes(StandardCharsets.UTF_8), new byte[0], 65536);
        return add(node.symKeys, ((KeyParameter) kdf.generateDerivedParameters(256)).getKey());
    }

    @Implementation
    protected byte[] getSymmetricKey(Context ctx, String id) throws Exception {
        return find(node(ctx).symKeys, id, "symmetric key").clone();
    }

    @Implementation
    protected boolean hasSymmetricKey(Context ctx, String id) throws Exception {
        return node(ctx).symKeys.containsKey(id);
    }

    @Implementation
    protected void deleteSymmetricKey(Context ctx, String id) throws Exception {
        node(ctx).symKeys.remove(id);
    }

    @Implementation
    protected String getVersion(Context ctx) throws Exception {
        node(ctx);
        // This returns a fixed version, where the library asks the node for its Whisper version.
        return "6.0";
    }

    @Implementation
    protected Info getInfo(Context ctx) throws Exception {
        Node node = node(ctx);
        return Go.wrap(Info.class, Map.of("minPow", node.minPow, "maxMessageSize", node.maxMessageSize));
    }

    @Implementation
    protected void setMaxMessageSize(Context ctx, int size) throws Exception {
        node(ctx).maxMessageSize = size;
    }

    @Implementation
    protected void setMinimumPoW(Context ctx, double pow) throws Exception {
        node(ctx).minPow = pow;
    }

    /** The node has no peers; the URL is checked as an enode URL. */
    @Implementation
    protected void markTrustedPeer(Context ctx, String enode) throws Exception {
        node(ctx);
        // Only the form of the URL is checked here, while the library hands the enode to the node
        // to trust.
        Geth.newEnode(enode);
    }

    @Implementation
    protected String newMessageFilter(Context ctx, Criteria crit) throws Exception {
        Node node = node(ctx);
        List<Object> pending = new ArrayList<>();
        String id = add(node.filters, pending);
        node.sinks.put(id, sink(crit, envelope -> {
            synchronized (pending) {
                pending.add(envelope);
            }
        }));
        return id;
    }

    @Implementation
    protected Messages getFilterMessages(Context ctx, String id) throws Exception {
        List<Object> pending = find(node(ctx).filters, id, "filter");
        synchronized (pending) {
            ArrayList<Object> got = new ArrayList<>(pending);
            pending.clear();
            return Go.wrap(Messages.class, got);
        }
    }

    @Implementation
    protected void deleteMessageFilter(Context ctx, String id) throws Exception {
        Node node = node(ctx);
        find(node.filters, id, "filter");
        node.filters.remove(id);
        node.sinks.remove(id);
    }

    @Implementation
    protected Subscription subscribeMessages(Context ctx, Criteria crit, NewMessageHandler handler, long bufsize)
            throws Exception {
        Node node = node(ctx);
        Object key = new Object();
        // The bufsize argument is ignored, and the handler runs on the thread that calls post,
        // during that call.
        node.sinks.put(key, sink(crit, envelope -> handler.onNewMessage(Go.wrap(Message.class, envelope))));
        return Go.wrap(Subscription.class, (Runnable) () -> node.sinks.remove(key));
    }

    private static Sink sink(Criteria crit, Consumer<byte[]> to) {
        // Only the criteria's PoW threshold is used, so keys and topics are ignored. Every filter
        // and subscription gets each posted envelope that meets its threshold, unlike the library,
        // where the node matches topics and decrypts with the given keys.
        return new Sink(new BigInteger(1, Go.<byte[]>val(crit)).doubleValue(), to);
    }

    /** Seals the payload in an envelope, refused past the node's size or under its PoW. */
    @Implementation
    protected String post(Context ctx, NewMessage args) throws Exception {
        Node node = node(ctx);
        // The payload goes out unencrypted, with no topic and a fixed TTL, whatever keys, topic or
        // TTL the message sets, whereas the library has the node seal and encrypt it.
        byte[] envelope = RlpEncoder.encode(new RlpList(RlpString.create(System.currentTimeMillis() / 1000 + TTL),
                RlpString.create(TTL), RlpString.create(Go.<byte[]>val(args)), RlpString.create(bytes(8))));
        if (envelope.length > node.maxMessageSize) {
            throw new Exception("message of " + envelope.length + " bytes exceeds the maximum of " + node.maxMessageSize);
        }
        double pow = pow(envelope);
        if (pow < node.minPow) {
            throw new Exception("message rejected, PoW " + pow + " below the minimum " + node.minPow);
        }
        for (Sink sink : node.sinks.values()) {
            if (pow >= sink.minPow()) {
                sink.to().accept(envelope);
            }
        }
        return Go.hex(Hash.sha3(envelope));
    }
}
