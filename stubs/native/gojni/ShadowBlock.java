// Stand-in for the native library gojni: Block, a block with its header, transactions and uncles.
package gojni;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.ArrayList;
import java.util.List;
import org.ethereum.geth.*;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.web3j.rlp.RlpType;

@Implements(value = Block.class, isInAndroidSdk = false)
public class ShadowBlock {
    /** The value behind a Block: its header's value and lists of its transactions' and uncles' values. */
    public static final class B {
        final ShadowHeader.H header;
        final ArrayList<Object> txs = new ArrayList<>(), uncles = new ArrayList<>();

        B(ShadowHeader.H header) {
            this.header = header;
        }
    }

    @RealObject private Block self;

    /** The JSON of a chain node's RPC for a block with its full transactions. */
    static B blockFromJSON(JsonNode o) throws Exception {
        B b = new B(ShadowHeader.fromJSON(o));
        for (JsonNode t : o.path("transactions")) {
            b.txs.add(ShadowTransaction.fromJSON(t));
        }
        for (JsonNode u : o.path("uncles")) {
            b.uncles.add(ShadowHeader.fromJSON(u));
        }
        return b;
    }

    /** [header, [transactions], [uncles], ...]. */
    static B blockFromRLP(RlpType t) throws Exception {
        List<RlpType> l = Codec.list(t, 3);
        B b = new B(ShadowHeader.fromRLP(l.get(0)));
        for (RlpType x : Codec.list(l.get(1), 0)) {
            b.txs.add(ShadowTransaction.fromRLP(x));
        }
        for (RlpType x : Codec.list(l.get(2), 0)) {
            b.uncles.add(ShadowHeader.fromRLP(x));
        }
        return b;
    }

    private B b() {
        return Go.val(self);
    }

    /** A proxy over the block's own header value; the header getters below read through it. */
    @Implementation
    protected Header getHeader() {
        return Go.wrap(Header.class, b().header);
    }

    @Implementation
    protected long getNonce() {
        return Codec.num(b().header.f[14]);
    }

    /** The block's transaction with that hash, else null. */
    @Implementation
    protected Transaction getTransaction(Hash hash) {
        for (Object t : b().txs) {
            if (java.util.Arrays.equals(ShadowTransaction.hash((ShadowTransaction.Tx) t), hash.getBytes())) {
                return Go.wrap(Transaction.class, t);
            }
        }
        return null;
    }

    @Implementation
    protected Transactions getTransactions() {
        return Go.wrap(Transactions.class, b().txs);
    }

    @Implementation
    protected Headers getUncles() {
        return Go.wrap(Headers.class, b().uncles);
    }

    @Implementation
    protected Bloom getBloom() {
        return getHeader().getBloom();
    }

    @Implementation
    protected Address getCoinbase() {
        return getHeader().getCoinbase();
    }

    @Implementation
    protected BigInt getDifficulty() {
        return getHeader().getDifficulty();
    }

    @Implementation
    protected byte[] getExtra() {
        return getHeader().getExtra();
    }

    @Implementation
    protected long getGasLimit() {
        return getHeader().getGasLimit();
    }

    @Implementation
    protected long getGasUsed() {
        return getHeader().getGasUsed();
    }

    @Implementation
    protected Hash getHash() {
        return getHeader().getHash();
    }

    @Implementation
    protected Hash getHashNoNonce() {
        return getHeader().getHashNoNonce();
    }

    @Implementation
    protected Hash getMixDigest() {
        return getHeader().getMixDigest();
    }

    @Implementation
    protected long getNumber() {
        return getHeader().getNumber();
    }

    @Implementation
    protected Hash getParentHash() {
        return getHeader().getParentHash();
    }

    @Implementation
    protected Hash getReceiptHash() {
        return getHeader().getReceiptHash();
    }

    @Implementation
    protected Hash getRoot() {
        return getHeader().getRoot();
    }

    @Implementation
    protected long getTime() {
        return getHeader().getTime();
    }

    @Implementation
    protected Hash getTxHash() {
        return getHeader().getTxHash();
    }

    @Implementation
    protected Hash getUncleHash() {
        return getHeader().getUncleHash();
    }
}
