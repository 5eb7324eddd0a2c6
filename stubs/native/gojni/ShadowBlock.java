// Stand-in for the native library gojni: Block, a block with its header, transactions and uncles.
package gojni;

import com.fasterxml.jackson.databind.JsonNode;
import gojni.Codec.Rec;
import java.util.*;
import org.ethereum.geth.*;
import org.robolectric.annotation.*;
import org.web3j.rlp.RlpType;

@Implements(value = Block.class, isInAndroidSdk = false)
public class ShadowBlock {
    @RealObject private Block self;

    /** As a chain node's RPC gives it, with full transactions. */
    static Block block(JsonNode o) throws Exception {
        Rec b = ShadowHeader.fromJSON(o);
        for (JsonNode t : o.path("transactions")) {
            b.list.add(ShadowTransaction.fromJSON(t));
        }
        for (JsonNode u : o.path("uncles")) {
            b.uncles.add(ShadowHeader.fromJSON(u));
        }
        return Go.wrap(Block.class, b);
    }

    static Block block(RlpType t) throws Exception {
        List<RlpType> l = Codec.list(t);
        Rec b = ShadowHeader.fromRLP(l.get(0));
        for (RlpType x : Codec.list(l.get(1))) {
            b.list.add(ShadowTransaction.fromRLP(x));
        }
        for (RlpType x : Codec.list(l.get(2))) {
            b.uncles.add(ShadowHeader.fromRLP(x));
        }
        return Go.wrap(Block.class, b);
    }

    private Rec b() { return Go.val(self); }

    /** The header getters below read through it. */
    @Implementation protected Header getHeader() { return Go.wrap(Header.class, b()); }
    @Implementation protected long getNonce() { return Codec.num(b().f[14]); }

    @Implementation
    protected Transaction getTransaction(Hash hash) {
        return b().list.stream().filter(t -> Arrays.equals(ShadowTransaction.hash(((Rec) t).f), hash.getBytes()))
            .findFirst().map(t -> Go.wrap(Transaction.class, t)).orElse(null);
    }

    @Implementation protected Transactions getTransactions() { return Go.wrap(Transactions.class, b().list); }
    @Implementation protected Headers getUncles() { return Go.wrap(Headers.class, b().uncles); }
    @Implementation protected Bloom getBloom() { return getHeader().getBloom(); }
    @Implementation protected Address getCoinbase() { return getHeader().getCoinbase(); }
    @Implementation protected BigInt getDifficulty() { return getHeader().getDifficulty(); }
    @Implementation protected byte[] getExtra() { return getHeader().getExtra(); }
    @Implementation protected long getGasLimit() { return getHeader().getGasLimit(); }
    @Implementation protected long getGasUsed() { return getHeader().getGasUsed(); }
    @Implementation protected Hash getHash() { return getHeader().getHash(); }
    @Implementation protected Hash getHashNoNonce() { return getHeader().getHashNoNonce(); }
    @Implementation protected Hash getMixDigest() { return getHeader().getMixDigest(); }
    @Implementation protected long getNumber() { return getHeader().getNumber(); }
    @Implementation protected Hash getParentHash() { return getHeader().getParentHash(); }
    @Implementation protected Hash getReceiptHash() { return getHeader().getReceiptHash(); }
    @Implementation protected Hash getRoot() { return getHeader().getRoot(); }
    @Implementation protected long getTime() { return getHeader().getTime(); }
    @Implementation protected Hash getTxHash() { return getHeader().getTxHash(); }
    @Implementation protected Hash getUncleHash() { return getHeader().getUncleHash(); }
}
