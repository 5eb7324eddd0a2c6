package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

/**
 * WhisperClient is a client for a whisper node.
 */
public final class WhisperClient extends Seq.Proxy {
    static { Geth.touch(); }

    /**
     * Handle to the native client and the only state this proxy holds. Keys and filters created
     * through it are referred to afterwards only by the string IDs its methods return, so callers
     * must keep those IDs.
     */
    private final int refnum;

    /**
     * The native side takes an extra reference before the number crosses to native code. This
     * keeps the client alive while native code holds it, even if this proxy is collected in the
     * meantime.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    /**
     * Creates the native client from the config string, passed through exactly as given. Every
     * method on the client takes a Context and declares Exception, so any call can fail and
     * callers must handle it.
     */
    public WhisperClient(String config) { this.refnum = __NewWhisperClient(config); Seq.trackGoRef(refnum, this); }
    private static native int __NewWhisperClient(String config);

    /**
     * Wraps a handle that native code already returned, without creating a second client. It is
     * registered with Seq so the native object stays referenced for as long as this proxy is
     * reachable.
     */
    WhisperClient(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * AddPrivateKey stores the key pair, and returns its ID.
     * @param privateKey bytes of the private key.
     * @return key ID.
     */
    public native String addPrivateKey(Context ctx, byte[] privateKey) throws Exception;

    /**
     * AddSymmetricKey stores the key, and returns its ID.
     * @param symmetricKey bytes of the symmetric key.
     * @return key ID.
     */
    public native String addSymmetricKey(Context ctx, byte[] symmetricKey) throws Exception;

    /**
     * DeleteKeyPair deletes the key with the specified ID if it exists.
     * @param id key ID.
     */
    public native String deleteKeyPair(Context ctx, String id) throws Exception;

    /**
     * DeleteMessageFilter deletes the filter with the given ID.
     * @param id filter ID.
     */
    public native void deleteMessageFilter(Context ctx, String id) throws Exception;

    /**
     * DeleteSymmetricKey deletes the key with the specified ID if it exists.
     * @param id key ID.
     */
    public native void deleteSymmetricKey(Context ctx, String id) throws Exception;

    /**
     * GenerateSymmetricKeyFromPassword generates the key from password, stores it, and returns its ID.
     * @param password password in plain text.
     * @return key ID.
     */
    public native String generateSymmetricKeyFromPassword(Context ctx, String password) throws Exception;

    /**
     * GetFilterMessages retrieves all messages that match a filter criteria and
     * are received between the last poll and now.
     * @param id filter ID.
     * @return all messages that match a filter criteria.
     */
    public native Messages getFilterMessages(Context ctx, String id) throws Exception;

    /**
     * GetInfo returns diagnostic information about the whisper node.
     * @return whisper node diagnostic information.
     */
    public native Info getInfo(Context ctx) throws Exception;

    /**
     * GetPrivateKey retrieves the private key of the specified identity.
     * @param id key ID.
     * @return bytes of the private key.
     */
    public native byte[] getPrivateKey(Context ctx, String id) throws Exception;

    /**
     * GetPublicKey retrieves the public key of the specified identity.
     * @param id key ID.
     * @return bytes of the public key.
     */
    public native byte[] getPublicKey(Context ctx, String id) throws Exception;

    /**
     * GetSymmetricKey returns the symmetric key associated with the given ID.
     * @param id key ID.
     * @return bytes of the symmetric key.
     */
    public native byte[] getSymmetricKey(Context ctx, String id) throws Exception;

    /**
     * GetVersion returns the whisper sub-protocol version.
     * @return whisper version
     */
    public native String getVersion(Context ctx) throws Exception;

    /**
     * HasKeyPair checks if the whisper node is configured with the private key
     * of the specified public pair.
     * @param id key ID.
     * @return whether the private key is in the whisper node.
     */
    public native boolean hasKeyPair(Context ctx, String id) throws Exception;

    /**
     * HasSymmetricKey returns an indication if the node has a symmetric key associated with the given ID.
     * @param id key ID.
     * @return indication if the node has a symmetric key associated with the given ID.
     */
    public native boolean hasSymmetricKey(Context ctx, String id) throws Exception;

    /**
     * MarkTrustedPeer marks specific peer trusted, which will allow it to send historic (expired) messages.
     * @param enode Ethereum node id string.
     */
    public native void markTrustedPeer(Context ctx, String enode) throws Exception;

    /**
     * NewKeyPair generates a new public and private key pair for message
     * decryption and encryption.
     * @return The associated key identifier.
     */
    public native String newKeyPair(Context ctx) throws Exception;

    /**
     * NewMessageFilter creates a new filter that can be used to poll for
     * (new) messages that satisfy certain criteria.
     * @param crit filter Criteria.
     * @return filter ID.
     */
    public native String newMessageFilter(Context ctx, Criteria crit) throws Exception;

    /**
     * NewSymmetricKey generates a random symmetric key, stores it, and returns its ID.
     * @return key ID.
     */
    public native String newSymmetricKey(Context ctx) throws Exception;

    /**
     * Post injects a message into the whisper network for distribution.
     */
    public native String post(Context ctx, NewMessage args) throws Exception;

    /**
     * SetMaxMessageSize sets the maximal message size allowed by this node.
     * @param size max message size in bytes.
     */
    public native void setMaxMessageSize(Context ctx, int size) throws Exception;

    /**
     * SetMinimumPoW sets the minimal PoW required by this node.
     * @param pow minimal PoW.
     */
    public native void setMinimumPoW(Context ctx, double pow) throws Exception;

    /**
     * SubscribeMessages subscribes to messages that match the given criteria
     * and delivers them to the handler.
     * @param crit filter criteria.
     * @param handler handler for the resulting subscription.
     * @param bufsize pending-message buffer size.
     * @return the subscription.
     */
    public native Subscription subscribeMessages(Context ctx, Criteria crit, NewMessageHandler handler, long bufsize) throws Exception;

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WhisperClient)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Hashing an empty array yields 1, so every client has hash code 1, whatever node it talks
        // to.
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Always produces "WhisperClient{}". Use getInfo or getVersion when diagnostic detail
        // about the node is needed.
        b.append("WhisperClient").append("{");
        return b.append("}").toString();
    }
}
