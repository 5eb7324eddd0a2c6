// Stand-in for the native library gojni: Receipt, the outcome of a transaction.
package gojni;

import static gojni.Codec.num;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import gojni.Codec.Rec;
import java.util.*;
import org.ethereum.geth.*;
import org.robolectric.annotation.*;
import org.web3j.rlp.*;

@Implements(value = Receipt.class, isInAndroidSdk = false)
public class ShadowReceipt {
    static final String[] NAMES = {"root", "status", "cumulativeGasUsed", "logsBloom", "transactionHash",
        "contractAddress", "gasUsed"};
    static final int QTY = 0b100_0110, NEED = 0b1100;

    @RealObject private Receipt self;

    @Implementation
    protected static int __NewReceiptFromJSON(String json) throws Exception {
        JsonNode o = Codec.parse(json);
        Rec r = new Rec(Codec.read(o, NAMES, QTY, NEED));
        for (JsonNode l : o.path("logs")) {
            r.list.add(ShadowLog.fromJSON(l));
        }
        return Go.put(r);
    }

    /** The consensus form: [post-state root or status, cumulative gas used, bloom, [logs]]. */
    @Implementation
    protected static int __NewReceiptFromRLP(byte[] rlp) throws Exception {
        return Go.put(Codec.decode(rlp, t -> {
            List<RlpType> x = Codec.list(t);
            byte[][] a = Codec.strings(new RlpList(x.subList(0, 3)));
            // go-ethereum reads a 32-byte first field as the post-state root, reads an empty one
            // or 0x01 as the status, and rejects any other first field. Here any first field
            // longer than one byte counts as the root, and none is rejected.
            boolean root = a[0].length > 1;
            Rec r = new Rec(new byte[][] {root ? a[0] : null, root ? null : a[0], a[1], a[2], null, null, null});
            Codec.list(x.get(3)).forEach(l -> r.list.add(ShadowLog.fromRLP(l)));
            return r;
        }));
    }

    private Rec r() { return Go.val(self); }

    @Implementation
    protected String encodeJSON() {
        ObjectNode o = Codec.write(NAMES, r().f, QTY);
        r().list.forEach(l -> o.withArray("logs").add(ShadowLog.toJSON((Rec) l)));
        return o.toString();
    }

    @Implementation
    protected byte[] encodeRLP() {
        byte[][] f = r().f;
        List<RlpType> x = Codec.rlp(new byte[][] {f[0] != null ? f[0] : f[1], f[2], f[3]}, 3), logs = new ArrayList<>();
        r().list.forEach(l -> logs.add(ShadowLog.toRLP((Rec) l)));
        x.add(new RlpList(logs));
        return RlpEncoder.encode(new RlpList(x));
    }

    @Implementation protected Bloom getBloom() { return Go.wrap(Bloom.class, r().f[3]); }
    @Implementation protected Address getContractAddress() { return Go.wrap(Address.class, r().f[5]); }
    @Implementation protected long getCumulativeGasUsed() { return num(r().f[2]); }
    @Implementation protected long getGasUsed() { return num(r().f[6]); }
    @Implementation protected Logs getLogs() { return Go.wrap(Logs.class, r().list); }
    @Implementation protected byte[] getPostState() { return Go.copy(r().f[0]); }
    @Implementation protected long getStatus() { return num(r().f[1]); }
    @Implementation protected Hash getTxHash() { return Go.wrap(Hash.class, r().f[4]); }
}
