// Stand-in for the native library gojni: Transaction, a chain transaction and its encodings.
package gojni;

import static gojni.Codec.big;
import static gojni.Codec.num;
import static gojni.Codec.u;

import com.fasterxml.jackson.databind.JsonNode;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import org.ethereum.geth.*;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.web3j.crypto.ECDSASignature;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;

@Implements(value = Transaction.class, isInAndroidSdk = false)
public class ShadowTransaction {
    /**
     * The value behind a Transaction: its fields (see Codec); v, r and s null while unsigned. With
     * no fee currency, gateway fee recipient or gateway fee it encodes in the plain legacy form.
     */
    public static final class Tx {
        final byte[][] f;

        Tx(byte[][] f) {
            for (int i = 3; i < 7; i++) {
                f[i] = f[i] == null || f[i].length == 0 ? null : f[i];
            }
            if (big(f[9]).signum() == 0) {
                f[9] = f[10] = f[11] = null;
            }
            this.f = f;
        }
    }

    static final String[] NAMES = {"nonce", "gasPrice", "gas", "feeCurrency", "gatewayFeeRecipient",
        "gatewayFee", "to", "value", "input", "v", "r", "s"};
    static final int QTY = 0b1110_1010_0111, NEED = 0b0001_1000_0111;
    private static final BigInteger V35 = BigInteger.valueOf(35);

    @RealObject private Transaction self;

    private byte[][] f() {
        return Go.<Tx>val(self).f;
    }

    public static Tx fromJSON(JsonNode o) throws Exception {
        return new Tx(Codec.read(o, NAMES, QTY, NEED));
    }

    /** The legacy form's nine fields, or all twelve. */
    static Tx fromRLP(RlpType t) throws Exception {
        byte[][] l = Codec.strings(t, 9), f = l;
        if (l.length == 9) {
            f = new byte[12][];
            System.arraycopy(l, 0, f, 0, 3);
            System.arraycopy(l, 3, f, 6, 6);
        } else if (l.length != 12) {
            throw new Exception("invalid transaction RLP: " + l.length + " fields");
        }
        return new Tx(f);
    }

    /** The fields a signature covers. */
    private static List<RlpType> body(byte[][] f) {
        List<RlpType> l = Codec.rlp(f, 0, 9);
        if (f[3] == null && f[4] == null && big(f[5]).signum() == 0) {
            l.subList(3, 6).clear();
        }
        return l;
    }

    static byte[] encode(Tx t) {
        List<RlpType> l = body(t.f);
        l.addAll(Codec.rlp(t.f, 9, 12));
        return RlpEncoder.encode(new RlpList(l));
    }

    /** The chain id an EIP-155 signature's v carries, else null. */
    private static BigInteger chainId(byte[][] f) {
        BigInteger v = big(f[9]);
        return v.compareTo(V35) < 0 ? null : v.subtract(V35).shiftRight(1);
    }

    /** The hash to sign: for a chain id per EIP-155, with none the plain one. */
    private static byte[] sigHash(byte[][] f, BigInteger chainId) {
        List<RlpType> l = body(f);
        if (chainId != null) {
            l.addAll(List.of(RlpString.create(chainId), RlpString.create(0), RlpString.create(0)));
        }
        return Codec.keccak(l);
    }

    static byte[] hash(Tx t) {
        return org.web3j.crypto.Hash.sha3(encode(t));
    }

    private static byte[] bytes(Address a) {
        return a == null ? null : a.getBytes();
    }

    @Implementation
    protected static int __NewTransaction(long nonce, Address to, BigInt amount, long gasLimit, BigInt gasPrice,
            Address feeCurrency, Address gatewayFeeRecipient, BigInt gatewayFee, byte[] data) {
        return Go.put(new Tx(new byte[][] {u(BigInteger.valueOf(nonce)), u(Go.big(gasPrice)), u(BigInteger.valueOf(gasLimit)),
            bytes(feeCurrency), bytes(gatewayFeeRecipient), u(Go.big(gatewayFee)), bytes(to), u(Go.big(amount)),
            data == null ? new byte[0] : data.clone(), null, null, null}));
    }

    /** Native code may throw what a constructor does not declare: bad input throws here too. */
    @Implementation
    protected static int __NewTransactionFromJSON(String json) throws Exception {
        return Go.put(fromJSON(Codec.parse(json)));
    }

    @Implementation
    protected static int __NewTransactionFromRLP(byte[] rlp) throws Exception {
        return Go.put(fromRLP(Codec.decode(rlp)));
    }

    @Implementation
    protected String encodeJSON() {
        return Codec.write(NAMES, f(), QTY).put("hash", Go.hex(hash(Go.val(self)))).toString();
    }

    @Implementation
    protected byte[] encodeRLP() {
        return encode(Go.val(self));
    }

    /** Gas times gas price, plus the value and the gateway fee. */
    @Implementation
    protected BigInt getCost() {
        byte[][] f = f();
        return Go.newBig(big(f[2]).multiply(big(f[1])).add(big(f[7])).add(big(f[5])));
    }

    @Implementation
    protected byte[] getData() {
        return f()[8].clone();
    }

    /** The signer; a chain id matters only to an EIP-155 signature, and with none given its own. */
    @Implementation
    protected Address getFrom(BigInt chainID) throws Exception {
        byte[][] f = f();
        if (f[9] == null) {
            throw new Exception("transaction is not signed: no sender");
        }
        BigInteger own = chainId(f), key = null;
        try {
            // v is 27 or 28, or 35 or 36 plus twice the chain id: odd means recovery id 0.
            key = Sign.recoverFromSignature(f[9][f[9].length - 1] & 1 ^ 1, new ECDSASignature(big(f[10]), big(f[11])),
                sigHash(f, own == null || chainID == null ? own : Go.big(chainID)));
        } catch (RuntimeException e) {
            // reported below
        }
        if (key == null) {
            throw new Exception("invalid transaction signature");
        }
        return Go.wrap(Address.class, Go.unhex(Keys.getAddress(key)));
    }

    @Implementation
    protected Address getFrom() throws Exception {
        return getFrom(null);
    }

    @Implementation
    protected long getGas() {
        return num(f()[2]);
    }

    @Implementation
    protected BigInt getGasPrice() {
        return Go.newBig(big(f()[1]));
    }

    @Implementation
    protected Hash getHash() {
        return Go.wrap(Hash.class, hash(Go.val(self)));
    }

    @Implementation
    protected long getNonce() {
        return num(f()[0]);
    }

    /** The hash to sign for the chain id this transaction's signature carries, else the plain one. */
    @Implementation
    protected Hash getSigHash() {
        return Go.wrap(Hash.class, sigHash(f(), chainId(f())));
    }

    @Implementation
    protected Address getTo() {
        return Go.wrap(Address.class, f()[6]);
    }

    @Implementation
    protected BigInt getValue() {
        return Go.newBig(big(f()[7]));
    }

    /** A copy signed with [R || S || recovery id]; v per EIP-155 for the chain id, 27 or 28 with none. */
    @Implementation
    protected Transaction withSignature(byte[] signature, BigInt chainID) throws Exception {
        byte[] sig = Go.sized(signature, 65, "signature");
        BigInteger id = Go.big(chainID);
        byte[][] f = f().clone();
        f[9] = u(BigInteger.valueOf(sig[64] + (id == null ? 27 : 35)).add(id == null ? BigInteger.ZERO : id.shiftLeft(1)));
        f[10] = u(new BigInteger(1, Arrays.copyOf(sig, 32)));
        f[11] = u(new BigInteger(1, Arrays.copyOfRange(sig, 32, 64)));
        return Go.wrap(Transaction.class, new Tx(f));
    }

    /** The same, for the chain id this transaction's signature already carries. */
    @Implementation
    protected Transaction withSignature(byte[] signature) throws Exception {
        return withSignature(signature, Go.newBig(chainId(f())));
    }
}
