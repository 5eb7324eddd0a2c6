/*
 * Drives WhisperClient against an endpoint URL. Keys made through one client are read and deleted
 * through a second on the same URL, so both act on one key store. A message posted by one reaches
 * the other's subscription and polling filter, and a filter drains once read. badCallsAreRefused
 * expects errors for an expired context, unknown IDs, wrong key lengths, a bad enode, an oversized
 * message and unreachable PoW.
 */
package org.ethereum.geth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import gojni.Go;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhisperTest {
    /**
     * One Context shared by every call of a test.
     */
    private final Context ctx = Geth.newContext();

    /** The hash of a delivered message, read from what stands behind it. */
    private static String hashOf(Object envelope) {
        // The cast expects the value behind a message to be its bytes, so its hash can match the
        // one post returns.
        return Geth.encodeToHex(org.web3j.crypto.Hash.sha3((byte[]) envelope));
    }

    @Test
    public void keysAndMessagesGoThroughTheNode() throws Exception {
        WhisperClient a = Geth.newWhisperClient("ws://127.0.0.1:8546/job");
        WhisperClient b = new WhisperClient("ws://127.0.0.1:8546/job");
        // b imports a's private key under a new ID, copy.
        String pair = a.newKeyPair(ctx), copy = b.addPrivateKey(ctx, a.getPrivateKey(ctx, pair));
        byte[] pub = b.getPublicKey(ctx, copy);
        assertArrayEquals(a.getPublicKey(ctx, pair), pub);
        // The public key read through b equals a's and is 65 bytes long.
        assertEquals(65, pub.length);
        // Deleting through b returns the ID and removes the pair for a as well.
        assertEquals(pair, b.deleteKeyPair(ctx, pair));
        assertFalse(a.hasKeyPair(ctx, pair));
        byte[] sym = a.getSymmetricKey(ctx, a.newSymmetricKey(ctx));
        assertArrayEquals(sym, b.getSymmetricKey(ctx, b.addSymmetricKey(ctx, sym)));
        String pw = a.generateSymmetricKeyFromPassword(ctx, "pw");
        // The same password gives the same key through either client.
        assertArrayEquals(a.getSymmetricKey(ctx, pw), b.getSymmetricKey(ctx, b.generateSymmetricKeyFromPassword(ctx, "pw")));
        b.deleteSymmetricKey(ctx, pw);
        assertFalse(a.hasSymmetricKey(ctx, pw));

        String filter = b.newMessageFilter(ctx, Geth.newCriteria(new byte[0]));
        // This filter's criteria are expected to match no posted message (checked below).
        String picky = b.newMessageFilter(ctx, Geth.newCriteria(new byte[] {0x7f, -1, -1, -1, -1, -1, -1, -1}));
        List<Object> got = new ArrayList<>();
        // The handler records failures and message hashes in arrival order.
        Subscription sub = b.subscribeMessages(ctx, Geth.newCriteria(null), new NewMessageHandler() {
            @Override public void onError(String failure) {
                got.add(failure);
            }

            @Override public void onNewMessage(Message message) {
                got.add(hashOf(Go.val(message)));
            }
        }, 16);
        String hash = a.post(ctx, Geth.newNewMessage());
        // post returns only after the handler has run, so the hash is already there with no wait.
        assertEquals(List.of(hash), got);
        List<Object> polled = Go.val(b.getFilterMessages(ctx, filter));
        assertEquals(List.of(hash), polled.stream().map(WhisperTest::hashOf).toList());
        // Polling drains the filter, so a second poll is empty.
        assertEquals(List.of(), Go.val(b.getFilterMessages(ctx, filter)));
        assertEquals(List.of(), Go.val(b.getFilterMessages(ctx, picky)));
        sub.unsubscribe();
        a.post(ctx, Geth.newNewMessage());
        // After unsubscribe the second post never reaches the handler.
        assertEquals(1, got.size());
        b.deleteMessageFilter(ctx, filter);
        // A deleted filter ID is unknown and throws.
        assertThrows(Exception.class, () -> b.getFilterMessages(ctx, filter));
    }

    @Test
    public void badCallsAreRefused() throws Exception {
        WhisperClient c = Geth.newWhisperClient("ws://127.0.0.1:8546/refused");
        // A deadline of zero seconds and nanoseconds is already past, so the call fails.
        assertThrows(Exception.class, () -> c.newKeyPair(ctx.withDeadline(0, 0)));
        assertThrows(Exception.class, () -> c.getPrivateKey(ctx, "none"));
        assertThrows(Exception.class, () -> c.getPublicKey(ctx, "none"));
        assertThrows(Exception.class, () -> c.getSymmetricKey(ctx, "none"));
        assertThrows(Exception.class, () -> c.getFilterMessages(ctx, "none"));
        assertThrows(Exception.class, () -> c.deleteMessageFilter(ctx, "none"));
        assertThrows(Exception.class, () -> c.addPrivateKey(ctx, new byte[31]));
        assertThrows(Exception.class, () -> c.addSymmetricKey(ctx, new byte[16]));
        // An ID of three hex digits is not a valid node ID.
        assertThrows(Exception.class, () -> c.markTrustedPeer(ctx, "enode://abc@127.0.0.1:30303"));
        // An 8-byte limit makes even an empty new message too big; restoring 1024 leaves the 1e100
        // PoW as the only reason the last post fails.
        c.setMaxMessageSize(ctx, 8);
        assertThrows(Exception.class, () -> c.post(ctx, Geth.newNewMessage()));
        c.setMaxMessageSize(ctx, 1024);
        c.setMinimumPoW(ctx, 1e100);
        assertThrows(Exception.class, () -> c.post(ctx, Geth.newNewMessage()));
    }
}
