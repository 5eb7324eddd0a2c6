// Stand-in for the native library gojni: Header, a block header.
package gojni;

import static gojni.Codec.num;

import com.fasterxml.jackson.databind.JsonNode;
import org.ethereum.geth.*;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.web3j.rlp.RlpType;

@Implements(value = Header.class, isInAndroidSdk = false)
public class ShadowHeader {
    /** The value behind a Header: its fields (see Codec), with the later forks' ones that are given. */
    public static final class H {
        final byte[][] f;

        H(byte[][] f) {
            int n = 15;
            while (n < f.length && f[n] != null) {
                n++;
            }
            this.f = java.util.Arrays.copyOf(f, n);
        }
    }

    static final String[] NAMES = {"parentHash", "sha3Uncles", "miner", "stateRoot", "transactionsRoot",
        "receiptsRoot", "logsBloom", "difficulty", "number", "gasLimit", "gasUsed", "timestamp", "extraData",
        "mixHash", "nonce", "baseFeePerGas", "withdrawalsRoot"};
    static final int QTY = 0b1000_1111_1000_0000, NEED = 0x7fff;

    @RealObject private Header self;

    static H fromJSON(JsonNode o) throws Exception {
        return new H(Codec.read(o, NAMES, QTY, NEED));
    }

    static H fromRLP(RlpType t) throws Exception {
        return new H(Codec.strings(t, 15));
    }

    private byte[][] f() {
        return Go.<H>val(self).f;
    }

    private Hash hash(int i) {
        return Go.wrap(Hash.class, f()[i]);
    }

    @Implementation
    protected Bloom getBloom() {
        return Go.wrap(Bloom.class, f()[6]);
    }

    @Implementation
    protected Address getCoinbase() {
        return Go.wrap(Address.class, f()[2]);
    }

    @Implementation
    protected BigInt getDifficulty() {
        return Go.newBig(Codec.big(f()[7]));
    }

    @Implementation
    protected byte[] getExtra() {
        return f()[12].clone();
    }

    @Implementation
    protected long getGasLimit() {
        return num(f()[9]);
    }

    @Implementation
    protected long getGasUsed() {
        return num(f()[10]);
    }

    /** Keccak of the header's RLP. */
    @Implementation
    protected Hash getHash() {
        return Go.wrap(Hash.class, Codec.keccak(Codec.rlp(f(), 0, f().length)));
    }

    /** Keccak of the header's RLP without the mix digest and nonce. */
    @Implementation
    protected Hash getHashNoNonce() {
        return Go.wrap(Hash.class, Codec.keccak(Codec.rlp(f(), 0, 13)));
    }

    @Implementation
    protected Hash getMixDigest() {
        return hash(13);
    }

    @Implementation
    protected Nonce getNonce() {
        return Go.wrap(Nonce.class, f()[14]);
    }

    @Implementation
    protected long getNumber() {
        return num(f()[8]);
    }

    @Implementation
    protected Hash getParentHash() {
        return hash(0);
    }

    @Implementation
    protected Hash getReceiptHash() {
        return hash(5);
    }

    @Implementation
    protected Hash getRoot() {
        return hash(3);
    }

    @Implementation
    protected long getTime() {
        return num(f()[11]);
    }

    @Implementation
    protected Hash getTxHash() {
        return hash(4);
    }

    @Implementation
    protected Hash getUncleHash() {
        return hash(1);
    }
}
