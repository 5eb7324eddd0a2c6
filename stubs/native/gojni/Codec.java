// Stand-in for the native library gojni: the JSON and RLP helpers that the encodings share.
package gojni;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import org.web3j.rlp.*;

/**
 * Transactions, headers, receipts and logs keep their fields as bytes in RLP order, named as a
 * chain node's JSON-RPC names them: a quantity (its bit set in a mask) big-endian with no leading
 * zero, as RLP has it; an absent field null.
 */
final class Codec {
    static final ObjectMapper JSON = new ObjectMapper();

    private Codec() {}

    static JsonNode parse(String json) throws Exception {
        JsonNode o;
        try {
            o = JSON.readTree(json);
        } catch (Exception e) {
            throw new Exception("invalid JSON: " + e.getMessage());
        }
        if (o == null || !o.isObject()) {
            throw new Exception("invalid JSON: not an object");
        }
        return o;
    }

    /** The named fields of a JSON object; a missing one is null, or an error if its bit is in need. */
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

    /** Fields from..to-1 as RLP strings, an absent one empty. */
    static List<RlpType> rlp(byte[][] f, int from, int to) {
        List<RlpType> l = new ArrayList<>();
        for (int i = from; i < to; i++) {
            l.add(RlpString.create(f[i] == null ? new byte[0] : f[i]));
        }
        return l;
    }

    static byte[] keccak(List<RlpType> l) {
        return org.web3j.crypto.Hash.sha3(RlpEncoder.encode(new RlpList(l)));
    }

    /** The one item an RLP encoding holds; anything else throws. */
    static RlpType decode(byte[] rlp) throws Exception {
        try {
            List<RlpType> top = RlpDecoder.decode(rlp).getValues();
            if (top.size() == 1) {
                return top.get(0);
            }
        } catch (RuntimeException e) {
            // reported below
        }
        throw new Exception("invalid RLP encoding");
    }

    static List<RlpType> list(RlpType t, int min) throws Exception {
        if (t instanceof RlpList l && l.getValues().size() >= min) {
            return l.getValues();
        }
        throw new Exception("invalid RLP: not a list of " + min + " or more");
    }

    /** The items of an RLP list of strings, at least min of them. */
    static byte[][] strings(RlpType t, int min) throws Exception {
        List<RlpType> l = list(t, min);
        byte[][] f = new byte[l.size()][];
        for (int i = 0; i < f.length; i++) {
            if (!(l.get(i) instanceof RlpString s)) {
                throw new Exception("invalid RLP: a list where a string belongs");
            }
            f[i] = s.getBytes();
        }
        return f;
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
