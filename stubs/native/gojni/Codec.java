// Stand-in for the native library gojni: the JSON and RLP helpers that the encodings share.
package gojni;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import org.web3j.rlp.*;

final class Codec {
    static final ObjectMapper JSON = new ObjectMapper();

    /**
     * The value behind a Transaction, Header, Block, Receipt or Log: fields in RLP order, named as in
     * JSON-RPC, a quantity (bit set in a mask) with no leading zero, an absent field null; and list
     * values: a block's transactions (list) and uncles, a receipt's logs, a log's topics.
     */
    static final class Rec {
        final byte[][] f;
        final ArrayList<Object> list = new ArrayList<>(), uncles = new ArrayList<>();

        Rec(byte[][] f) {
            this.f = f;
        }
    }

    private Codec() {}

    /** Parsed JSON; what is not an object lacks every field. */
    static JsonNode parse(String json) throws Exception {
        try {
            return JSON.readTree(json);
        } catch (Exception e) {
            throw new Exception("invalid JSON: " + e.getMessage());
        }
    }

    /** A JSON object's named fields; a missing one is null, or an error if its bit is in need. */
    static byte[][] read(JsonNode o, String[] names, int qty, int need) throws Exception {
        byte[][] f = new byte[names.length][];
        for (int i = 0; i < f.length; i++) {
            String s = o.path(names[i]).textValue();
            if (s == null && (need >> i & 1) != 0) {
                throw new Exception("missing required field '" + names[i] + "'");
            }
            try {
                f[i] = s == null ? null : (qty >> i & 1) == 0 ? Go.unhex(s) : u(new BigInteger(s.substring(2), 16));
            } catch (RuntimeException e) {
                throw new Exception("invalid hex quantity for '" + names[i] + "': " + s);
            }
        }
        return f;
    }

    static ObjectNode write(String[] names, byte[][] f, int qty) {
        ObjectNode o = JSON.createObjectNode();
        for (int i = 0; i < f.length; i++) {
            if (f[i] != null) {
                o.put(names[i], (qty >> i & 1) != 0 ? "0x" + big(f[i]).toString(16) : Go.hex(f[i]));
            }
        }
        return o;
    }

    static List<RlpType> rlp(byte[][] f, int to) {
        List<RlpType> l = new ArrayList<>();
        for (int i = 0; i < to; i++) {
            l.add(RlpString.create(f[i] == null ? new byte[0] : f[i]));
        }
        return l;
    }

    static byte[] keccak(List<RlpType> l) {
        return org.web3j.crypto.Hash.sha3(RlpEncoder.encode(new RlpList(l)));
    }

    interface Parser<T> {
        T parse(RlpType t) throws Exception;
    }

    /** What a parser makes of an RLP encoding's one item; a malformed encoding or item throws. */
    static <T> T decode(byte[] rlp, Parser<T> parser) throws Exception {
        try {
            List<RlpType> top = RlpDecoder.decode(rlp).getValues();
            if (top.size() == 1) {
                return parser.parse(top.get(0));
            }
        } catch (RuntimeException e) {
            // a list too short, or one item in place of another
        }
        throw new Exception("invalid RLP encoding");
    }

    static List<RlpType> list(RlpType t) {
        return ((RlpList) t).getValues();
    }

    static byte[][] strings(RlpType t) {
        return list(t).stream().map(x -> ((RlpString) x).getBytes()).toArray(byte[][]::new);
    }

    static byte[] u(BigInteger v) {
        return v == null ? new byte[0] : RlpString.create(v).getBytes();
    }

    static BigInteger big(byte[] b) {
        return b == null ? BigInteger.ZERO : new BigInteger(1, b);
    }

    static long num(byte[] b) {
        return big(b).longValue();
    }
}
