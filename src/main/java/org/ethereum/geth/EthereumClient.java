/*
 * Exposes chain queries and transaction submission as native calls, each taking a Context first,
 * so a caller can bound a call with Context.withTimeout or withDeadline. Most reads come in two
 * forms: one takes a long blockNumber and one is a "pending" variant without it. Keys and lookups
 * are Hash and Address proxies, amounts are BigInt, and code or storage comes back as raw bytes.
 * Every method declares Exception. The two subscribe methods take a handler and a buffer size and
 * return a Subscription.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class EthereumClient extends Seq.Proxy
{
    private EthereumClient(final Seq.Ref ref) { super(ref); }

    /**
     * Runs msg against the state given by blockNumber and returns the raw output bytes;
     * pendingCallContract does the same without a block number.
     */
    public native byte[] callContract(final Context ctx, final CallMsg msg, final long blockNumber) throws Exception;

    public native BigInt estimateGas(final Context ctx, final CallMsg msg) throws Exception;

    /**
     * Builds a FilterQuery first, then reads its addresses, block range and topics here.
     */
    public native Logs filterLogs(final Context ctx, final FilterQuery query) throws Exception;

    /**
     * Returns a BigInt proxy, not a long.
     */
    public native BigInt getBalanceAt(final Context ctx, final Address account, final long blockNumber) throws Exception;

    public native Block getBlockByHash(final Context ctx, final Hash hash) throws Exception;

    public native Block getBlockByNumber(final Context ctx, final long number) throws Exception;

    public native byte[] getCodeAt(final Context ctx, final Address account, final long blockNumber) throws Exception;

    public native Header getHeaderByHash(final Context ctx, final Hash hash) throws Exception;

    public native Header getHeaderByNumber(final Context ctx, final long number) throws Exception;

    /**
     * Returns the nonce as a plain long.
     */
    public native long getNonceAt(final Context ctx, final Address account, final long blockNumber) throws Exception;

    public native BigInt getPendingBalanceAt(final Context ctx, final Address account) throws Exception;

    public native byte[] getPendingCodeAt(final Context ctx, final Address account) throws Exception;

    public native long getPendingNonceAt(final Context ctx, final Address account) throws Exception;

    /**
     * Storage slots are keyed by a Hash and returned as raw bytes.
     */
    public native byte[] getPendingStorageAt(final Context ctx, final Address account, final Hash key) throws Exception;

    public native long getPendingTransactionCount(final Context ctx) throws Exception;

    public native byte[] getStorageAt(final Context ctx, final Address account, final Hash key, final long blockNumber) throws Exception;

    public native Transaction getTransactionByHash(final Context ctx, final Hash hash) throws Exception;

    /**
     * Counts by block hash, while getPendingTransactionCount takes only the Context.
     */
    public native long getTransactionCount(final Context ctx, final Hash blockHash) throws Exception;

    /**
     * Pairs a block hash with a long position inside that block.
     */
    public native Transaction getTransactionInBlock(final Context ctx, final Hash blockHash, final long index) throws Exception;

    public native Receipt getTransactionReceipt(final Context ctx, final Hash txHash) throws Exception;

    public native byte[] pendingCallContract(final Context ctx, final CallMsg msg) throws Exception;

    public native void sendTransaction(final Context ctx, final Transaction tx) throws Exception;

    /**
     * The handler receives results and buffer is a long size; the Subscription that comes back is
     * the caller's handle to the stream.
     */
    public native Subscription subscribeFilterLogs(final Context ctx, final FilterQuery query, final FilterLogsHandler handler, final long buffer) throws Exception;

    /**
     * Like subscribeFilterLogs but for new headers, so it takes no query.
     */
    public native Subscription subscribeNewHead(final Context ctx, final NewHeadHandler handler, final long buffer) throws Exception;

    /**
     * Returns a BigInt that callers can pass to CallMsg.setGasPrice.
     */
    public native BigInt suggestGasPrice(final Context ctx) throws Exception;

    public native SyncProgress syncProgress(final Context ctx) throws Exception;

    public boolean equals(Object o) {
        if (o == null || !(o instanceof EthereumClient)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EthereumClient").append("{");
        return b.append("}").toString();
    }
}
