// Stand-in for the native library gojni: Transaction, a chain transaction and its encodings.
package gojni;

import static gojni.Codec.big;
import static gojni.Codec.num;
import static gojni.Codec.u;

import com.fasterxml.jackson.databind.JsonNode;
import gojni.Codec.Rec;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import org.ethereum.geth.*;
import org.ethereum.geth.Hash;
import org.robolectric.annotation.*;
import org.web3j.crypto.*;
import org.web3j.rlp.*;

@Implements(value = Transaction.class, isInAndroidSdk = false)
public class ShadowTransaction {
    static final String[] NAMES = {"nonce", "gasPrice", "gas", "feeCurrency", "gatewayFeeRecipient",
        "gatewayFee", "to", "value", "input", "v", "r", "s"};
    static final int QTY = 0b1110_1010_0111, NEED = 0b0001_1000_0111;

    @RealObject private Transaction self;

    private byte[][] f() { return Go.<Rec>val(self).f; }

    /** A transaction's value: its fields (see Codec), v, r and s null while unsigned. */
    private static Rec tx(byte[][] f) {
        for (int i = 3; i < 7; i++) {
            f[i] = f[i] == null || f[i].length == 0 ? null : f[i];
        }
        if (big(f[9]).signum() == 0) {
            f[9] = f[10] = f[11] = null;
        }
        return new Rec(f);
    }

    public static Rec fromJSON(JsonNode o) throws Exception {
        return tx(Codec.read(o, NAMES, QTY, NEED));
    }

    static Rec fromRLP(RlpType t) throws Exception {
        byte[][] l = Codec.strings(t), f = l;
        if (l.length == 9) {
            f = new byte[12][];
            System.arraycopy(l, 0, f, 0, 3);
            System.arraycopy(l, 3, f, 6, 6);
        } else if (l.length != 12) {
            throw new Exception("invalid transaction RLP: " + l.length + " fields");
        }
        return tx(f);
    }

    /** The signed fields (legacy unless a fee currency or gateway fee is set), then v, r, s or EIP-155's tail. */
    private static List<RlpType> rlp(byte[][] f, byte[]... tail) {
        List<RlpType> l = Codec.rlp(f, 9);
        if (f[3] == null && f[4] == null && big(f[5]).signum() == 0) {
            l.subList(3, 6).clear();
        }
        l.addAll(Codec.rlp(tail, tail.length));
        return l;
    }

    static byte[] hash(byte[][] f) {
        return Codec.keccak(rlp(f, f[9], f[10], f[11]));
    }

    private static BigInteger chainId(byte[][] f) {
        BigInteger v = big(f[9]).subtract(BigInteger.valueOf(35));
        return v.signum() < 0 ? null : v.shiftRight(1);
    }

    private static byte[] sigHash(byte[][] f, BigInteger chainId) {
        return Codec.keccak(chainId == null ? rlp(f) : rlp(f, u(chainId), null, null));
    }

    private static byte[] bytes(Address a) { return a == null ? null : a.getBytes(); }

    @Implementation
    protected static int __NewTransaction(long nonce, Address to, BigInt amount, long gasLimit, BigInt gasPrice,
            Address feeCurrency, Address gatewayFeeRecipient, BigInt gatewayFee, byte[] data) {
        return Go.put(tx(new byte[][] {u(BigInteger.valueOf(nonce)), u(Go.big(gasPrice)), u(BigInteger.valueOf(gasLimit)),
            bytes(feeCurrency), bytes(gatewayFeeRecipient), u(Go.big(gatewayFee)), bytes(to), u(Go.big(amount)),
            data == null ? new byte[0] : data.clone(), null, null, null}));
    }

    /** Bad input throws, as native code may though the constructor declares nothing. */
    @Implementation
    protected static int __NewTransactionFromJSON(String json) throws Exception {
        return Go.put(fromJSON(Codec.parse(json)));
    }

    @Implementation
    protected static int __NewTransactionFromRLP(byte[] rlp) throws Exception {
        return Go.put(Codec.decode(rlp, ShadowTransaction::fromRLP));
    }

    @Implementation
    protected String encodeJSON() {
        return Codec.write(NAMES, f(), QTY).put("hash", Go.hex(hash(f()))).toString();
    }

    @Implementation
    protected byte[] encodeRLP() {
        byte[][] f = f();
        return RlpEncoder.encode(new RlpList(rlp(f, f[9], f[10], f[11])));
    }

    @Implementation
    protected BigInt getCost() {
        byte[][] f = f();
        return Go.newBig(big(f[2]).multiply(big(f[1])).add(big(f[7])).add(big(f[5])));
    }

    @Implementation protected byte[] getData() { return f()[8].clone(); }

    /** The signer; a chain id matters only to an EIP-155 signature, and must be the one it carries. */
    @Implementation
    protected Address getFrom(BigInt chainID) throws Exception {
        byte[][] f = f();
        if (f[9] == null) {
            throw new Exception("transaction is not signed: no sender");
        }
        BigInteger own = chainId(f), key = null;
        if (own != null && chainID != null && !own.equals(Go.big(chainID))) {
            throw new Exception("invalid chain id for signer: signed for " + own);
        }
        try {
            // v is 27 or 28, or 35 or 36 plus twice the chain id: odd means recovery id 0.
            key = Sign.recoverFromSignature(f[9][f[9].length - 1] & 1 ^ 1, new ECDSASignature(big(f[10]), big(f[11])),
                sigHash(f, own));
        } catch (RuntimeException e) {
            // reported below
        }
        if (key == null) {
            throw new Exception("invalid transaction signature");
        }
        return Go.wrap(Address.class, Go.unhex(Keys.getAddress(key)));
    }

    @Implementation protected Address getFrom() throws Exception { return getFrom(null); }
    @Implementation protected long getGas() { return num(f()[2]); }
    @Implementation protected BigInt getGasPrice() { return Go.newBig(big(f()[1])); }
    @Implementation protected Hash getHash() { return Go.wrap(Hash.class, hash(f())); }
    @Implementation protected long getNonce() { return num(f()[0]); }

    /** The hash to sign, per EIP-155 for the chain id the transaction's signature carries, else plain. */
    @Implementation protected Hash getSigHash() { return Go.wrap(Hash.class, sigHash(f(), chainId(f()))); }
    @Implementation protected Address getTo() { return Go.wrap(Address.class, f()[6]); }
    @Implementation protected BigInt getValue() { return Go.newBig(big(f()[7])); }

    /** A copy signed with [R || S || recovery id]; v per EIP-155 for the chain id, 27 or 28 with none. */
    @Implementation
    protected Transaction withSignature(byte[] signature, BigInt chainID) throws Exception {
        byte[] sig = Go.sized(signature, 65, "signature");
        BigInteger id = Go.big(chainID);
        byte[][] f = f().clone();
        f[9] = u(BigInteger.valueOf(sig[64] + (id == null ? 27 : 35)).add(id == null ? BigInteger.ZERO : id.shiftLeft(1)));
        f[10] = u(new BigInteger(1, Arrays.copyOf(sig, 32)));
        f[11] = u(new BigInteger(1, Arrays.copyOfRange(sig, 32, 64)));
        return Go.wrap(Transaction.class, tx(f));
    }

    /** For the chain id the transaction's signature carries. */
    @Implementation
    protected Transaction withSignature(byte[] signature) throws Exception {
        return withSignature(signature, Go.newBig(chainId(f())));
    }
}
