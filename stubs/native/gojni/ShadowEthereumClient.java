// Stand-in for the native library gojni: EthereumClient, a JSON-RPC client of a chain node over HTTP.
package gojni;

import static gojni.Codec.JSON;

import com.fasterxml.jackson.databind.JsonNode;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;
import org.ethereum.geth.Address;
import org.ethereum.geth.BigInt;
import org.ethereum.geth.Block;
import org.ethereum.geth.CallMsg;
import org.ethereum.geth.Context;
import org.ethereum.geth.EthereumClient;
import org.ethereum.geth.FilterLogsHandler;
import org.ethereum.geth.FilterQuery;
import org.ethereum.geth.Geth;
import org.ethereum.geth.Hash;
import org.ethereum.geth.Header;
import org.ethereum.geth.Log;
import org.ethereum.geth.Logs;
import org.ethereum.geth.NewHeadHandler;
import org.ethereum.geth.Receipt;
import org.ethereum.geth.Subscription;
import org.ethereum.geth.SyncProgress;
import org.ethereum.geth.Transaction;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.web3j.utils.Numeric;

/** The value behind an EthereumClient is the URL of its node. */
@Implements(value = EthereumClient.class, isInAndroidSdk = false)
public class ShadowEthereumClient {
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @RealObject private EthereumClient self;

    /** Calls a JSON-RPC method within the given milliseconds; an RPC error throws with the node's message. */
    static JsonNode rpc(String url, long millis, String method, Object... params) throws Exception {
        String body = JSON.writeValueAsString(Map.of("jsonrpc", "2.0", "id", 1, "method", method, "params", params));
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                .timeout(Duration.ofMillis(Math.min(millis, Integer.MAX_VALUE)))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        String reply;
        try {
            reply = HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body();
        } catch (IOException e) {
            throw new Exception("Post \"" + url + "\": " + e, e);
        }
        JsonNode answer = JSON.readTree(reply);
        if (answer.hasNonNull("error")) {
            throw new Exception(answer.get("error").path("message").asText());
        }
        return answer.get("result");
    }

    static long num(JsonNode quantity) {
        return Numeric.toBigInt(quantity.asText("0x0")).longValue();
    }

    /** A block number as RPC takes it: negative means the latest. */
    private static String at(long number) {
        return number < 0 ? "latest" : "0x" + Long.toHexString(number);
    }

    private static String at(BigInt number, String none) {
        BigInteger n = Go.big(number);
        return n == null ? none : n.signum() < 0 ? "latest" : Numeric.toHexStringWithPrefix(n);
    }

    private JsonNode call(Context ctx, String method, Object... params) throws Exception {
        String url = Go.val(self);
        GoLog.log(4, "rpc call " + method + " to " + url);
        return rpc(url, ShadowContext.Ctx.of(ctx).remaining(), method, params);
    }

    private interface Make<T> {
        T of(String json) throws Exception;
    }

    /** Builds a result from its JSON; a null result is the node's "not found". */
    private static <T> T found(JsonNode result, Make<T> make) throws Exception {
        if (result == null || result.isNull()) {
            throw new Exception("not found");
        }
        return make.of(result.toString());
    }

    private static BigInt big(JsonNode quantity) {
        return Go.newBig(Numeric.toBigInt(quantity.asText()));
    }

    private static byte[] bytes(JsonNode data) {
        return Numeric.hexStringToByteArray(data.asText());
    }

    private static Map<String, Object> args(CallMsg msg) {
        Map<String, Object> a = new HashMap<>();
        a.put("from", msg.getFrom() == null ? null : msg.getFrom().getHex());
        a.put("to", msg.getTo() == null ? null : msg.getTo().getHex());
        a.put("gas", msg.getGas() == 0 ? null : at(msg.getGas()));
        a.put("gasPrice", at(msg.getGasPrice(), null));
        a.put("value", at(msg.getValue(), null));
        a.put("data", msg.getData() == null ? null : Go.hex(msg.getData()));
        a.values().removeIf(Objects::isNull);
        return a;
    }

    private static List<String> hexes(List<?> items) {
        return items.stream().map(b -> Go.hex((byte[]) b)).toList();
    }

    private static Map<String, Object> filter(FilterQuery query, String from, String to) {
        List<List<?>> topics = Go.val(query.getTopics());
        return Map.of("fromBlock", from, "toBlock", to, "address", hexes(Go.val(query.getAddresses())),
                "topics", topics.stream().map(t -> t.isEmpty() ? null : hexes(t)).toList());
    }

    @Implementation
    protected Block getBlockByHash(Context ctx, Hash hash) throws Exception {
        return found(call(ctx, "eth_getBlockByHash", hash.getHex(), true), Geth::newBlockFromJSON);
    }

    @Implementation
    protected Block getBlockByNumber(Context ctx, long number) throws Exception {
        return found(call(ctx, "eth_getBlockByNumber", at(number), true), Geth::newBlockFromJSON);
    }

    @Implementation
    protected Header getHeaderByHash(Context ctx, Hash hash) throws Exception {
        return found(call(ctx, "eth_getBlockByHash", hash.getHex(), false), Geth::newHeaderFromJSON);
    }

    @Implementation
    protected Header getHeaderByNumber(Context ctx, long number) throws Exception {
        return found(call(ctx, "eth_getBlockByNumber", at(number), false), Geth::newHeaderFromJSON);
    }

    @Implementation
    protected BigInt getBalanceAt(Context ctx, Address account, long number) throws Exception {
        return big(call(ctx, "eth_getBalance", account.getHex(), at(number)));
    }

    @Implementation
    protected long getNonceAt(Context ctx, Address account, long number) throws Exception {
        return num(call(ctx, "eth_getTransactionCount", account.getHex(), at(number)));
    }

    @Implementation
    protected byte[] getCodeAt(Context ctx, Address account, long number) throws Exception {
        return bytes(call(ctx, "eth_getCode", account.getHex(), at(number)));
    }

    /** A storage slot, as the 32-byte word it is. */
    private static byte[] word(JsonNode data) {
        return Numeric.toBytesPadded(new BigInteger(1, bytes(data)), 32);
    }

    @Implementation
    protected byte[] getStorageAt(Context ctx, Address account, Hash key, long number) throws Exception {
        return word(call(ctx, "eth_getStorageAt", account.getHex(), key.getHex(), at(number)));
    }

    @Implementation
    protected BigInt getPendingBalanceAt(Context ctx, Address account) throws Exception {
        return big(call(ctx, "eth_getBalance", account.getHex(), "pending"));
    }

    @Implementation
    protected long getPendingNonceAt(Context ctx, Address account) throws Exception {
        return num(call(ctx, "eth_getTransactionCount", account.getHex(), "pending"));
    }

    @Implementation
    protected byte[] getPendingCodeAt(Context ctx, Address account) throws Exception {
        return bytes(call(ctx, "eth_getCode", account.getHex(), "pending"));
    }

    @Implementation
    protected byte[] getPendingStorageAt(Context ctx, Address account, Hash key) throws Exception {
        return word(call(ctx, "eth_getStorageAt", account.getHex(), key.getHex(), "pending"));
    }

    @Implementation
    protected Transaction getTransactionByHash(Context ctx, Hash hash) throws Exception {
        return found(call(ctx, "eth_getTransactionByHash", hash.getHex()), Geth::newTransactionFromJSON);
    }

    @Implementation
    protected long getTransactionCount(Context ctx, Hash blockHash) throws Exception {
        return num(found(call(ctx, "eth_getBlockTransactionCountByHash", blockHash.getHex()), JSON::readTree));
    }

    @Implementation
    protected Transaction getTransactionInBlock(Context ctx, Hash blockHash, long index) throws Exception {
        return found(call(ctx, "eth_getTransactionByBlockHashAndIndex", blockHash.getHex(), at(index)),
                Geth::newTransactionFromJSON);
    }

    @Implementation
    protected long getPendingTransactionCount(Context ctx) throws Exception {
        return num(call(ctx, "eth_getBlockTransactionCountByNumber", "pending"));
    }

    @Implementation
    protected Receipt getTransactionReceipt(Context ctx, Hash txHash) throws Exception {
        return found(call(ctx, "eth_getTransactionReceipt", txHash.getHex()), Geth::newReceiptFromJSON);
    }

    @Implementation
    protected BigInt suggestGasPrice(Context ctx) throws Exception {
        return big(call(ctx, "eth_gasPrice"));
    }

    @Implementation
    protected BigInt estimateGas(Context ctx, CallMsg msg) throws Exception {
        return big(call(ctx, "eth_estimateGas", args(msg)));
    }

    @Implementation
    protected byte[] callContract(Context ctx, CallMsg msg, long number) throws Exception {
        return bytes(call(ctx, "eth_call", args(msg), at(number)));
    }

    @Implementation
    protected byte[] pendingCallContract(Context ctx, CallMsg msg) throws Exception {
        return bytes(call(ctx, "eth_call", args(msg), "pending"));
    }

    /** Null when the node is not syncing. */
    @Implementation
    protected SyncProgress syncProgress(Context ctx) throws Exception {
        JsonNode s = call(ctx, "eth_syncing");
        return !s.isObject() ? null : Go.wrap(SyncProgress.class, Stream.of("startingBlock", "currentBlock",
                "highestBlock", "pulledStates", "knownStates").mapToLong(k -> num(s.path(k))).toArray());
    }

    @Implementation
    protected Logs filterLogs(Context ctx, FilterQuery query) throws Exception {
        return Go.wrap(Logs.class, logs(call(ctx, "eth_getLogs", filter(query, at(query.getFromBlock(), "0x0"), at(query.getToBlock(), "latest")))));
    }

    private static ArrayList<Object> logs(JsonNode list) throws Exception {
        ArrayList<Object> logs = new ArrayList<>();
        for (JsonNode log : list) {
            logs.add(ShadowLog.fromJSON(log));
        }
        return logs;
    }

    @Implementation
    protected void sendTransaction(Context ctx, Transaction tx) throws Exception {
        call(ctx, "eth_sendRawTransaction", Go.hex(tx.encodeRLP()));
    }

    private interface Blocks {
        void deliver(long from, long to) throws Exception;
    }

    /** Polls the head on a daemon thread and hands each range of new blocks on, until unsubscribed. */
    private Subscription poll(Context ctx, Blocks blocks, java.util.function.Consumer<String> onError) throws Exception {
        // Unlike go-ethereum's client, which subscribes through eth_subscribe, both subscriptions
        // here poll eth_blockNumber over HTTP every 100 ms; ctx bounds only this first call, and
        // each later poll passes a null context, which Ctx.of turns into one with no deadline.
        long[] seen = {num(call(ctx, "eth_blockNumber"))};
        AtomicBoolean on = new AtomicBoolean(true);
        Thread t = new Thread(() -> {
            try {
                while (on.get()) {
                    Thread.sleep(100);
                    long head = num(call(null, "eth_blockNumber"));
                    if (head > seen[0] && on.get()) {
                        blocks.deliver(seen[0] + 1, head);
                        seen[0] = head;
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                if (on.get()) {
                    onError.accept(e.getMessage());
                }
            }
        }, "subscription");
        t.setDaemon(true);
        t.start();
        return Go.wrap(Subscription.class, (Runnable) () -> {
            on.set(false);
            t.interrupt();
        });
    }

    /**
     * The buffer argument is ignored here, whereas go-ethereum's mobile client sizes its channel
     * of heads with it; each new block's header is fetched by its own eth_getBlockByNumber call
     * and handed on in block order.
     */
    @Implementation
    protected Subscription subscribeNewHead(Context ctx, NewHeadHandler handler, long buffer) throws Exception {
        return poll(ctx, (from, to) -> {
            for (long n = from; n <= to; n++) {
                handler.onNewHead(getHeaderByNumber(null, n));
            }
        }, handler::onError);
    }

    /**
     * The buffer argument is ignored here too, and logs are not pushed by the node as with
     * go-ethereum's "logs" subscription; each newly seen block range is queried through
     * eth_getLogs, clamped to the query's from and to blocks, where an unset or negative bound
     * follows the head, and a range past toBlock makes no call.
     */
    @Implementation
    protected Subscription subscribeFilterLogs(Context ctx, FilterQuery query, FilterLogsHandler handler, long buffer)
            throws Exception {
        BigInteger first = Go.big(query.getFromBlock()), last = Go.big(query.getToBlock());
        return poll(ctx, (from, to) -> {
            long a = first == null || first.signum() < 0 ? from : Math.max(from, first.longValue());
            long b = last == null || last.signum() < 0 ? to : Math.min(to, last.longValue());
            for (Object log : a > b ? List.of() : logs(call(null, "eth_getLogs", filter(query, at(a), at(b))))) {
                handler.onFilterLogs(Go.wrap(Log.class, log));
            }
        }, handler::onError);
    }
}
