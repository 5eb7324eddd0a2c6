// Stand-in for the native library gojni: Log, a contract log event.
package gojni;

import static gojni.Codec.num;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.ArrayList;
import java.util.List;
import org.ethereum.geth.*;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.web3j.rlp.*;

@Implements(value = Log.class, isInAndroidSdk = false)
public class ShadowLog {
    /** The value behind a Log: its fields (see Codec) and its topics, a Hashes list value. */
    public static final class L {
        final byte[][] f;
        final ArrayList<Object> topics = new ArrayList<>();

        L(byte[][] f) {
            this.f = f;
        }
    }

    static final String[] NAMES = {"address", "data", "blockNumber", "transactionHash", "transactionIndex",
        "blockHash", "logIndex"};
    static final int QTY = 0b101_0100, NEED = 0b11;

    @RealObject private Log self;

    /** A log as a chain node's RPC gives it (eth_getLogs, receipts). */
    public static L fromJSON(JsonNode o) throws Exception {
        L l = new L(Codec.read(o, NAMES, QTY, NEED));
        for (JsonNode t : o.path("topics")) {
            l.topics.add(Go.sized(Go.unhex(t.asText()), 32, "topic"));
        }
        return l;
    }

    static ObjectNode toJSON(L l) {
        ObjectNode o = Codec.write(NAMES, l.f, QTY);
        l.topics.forEach(t -> o.withArray("topics").add(Go.hex((byte[]) t)));
        return o;
    }

    /** [address, [topics], data]. */
    static RlpType toRLP(L l) {
        List<RlpType> topics = new ArrayList<>();
        l.topics.forEach(t -> topics.add(RlpString.create((byte[]) t)));
        return new RlpList(RlpString.create(l.f[0]), new RlpList(topics), RlpString.create(l.f[1]));
    }

    static L fromRLP(RlpType t) throws Exception {
        List<RlpType> x = Codec.list(t, 3);
        byte[][] a = Codec.strings(new RlpList(x.get(0), x.get(2)), 2);
        L l = new L(new byte[][] {a[0], a[1], null, null, null, null, null});
        l.topics.addAll(List.of(Codec.strings(x.get(1), 0)));
        return l;
    }

    private byte[][] f() {
        return Go.<L>val(self).f;
    }

    @Implementation
    protected Address getAddress() {
        return Go.wrap(Address.class, f()[0]);
    }

    @Implementation
    protected Hash getBlockHash() {
        return Go.wrap(Hash.class, f()[5]);
    }

    @Implementation
    protected long getBlockNumber() {
        return num(f()[2]);
    }

    @Implementation
    protected byte[] getData() {
        return f()[1].clone();
    }

    @Implementation
    protected long getIndex() {
        return num(f()[6]);
    }

    @Implementation
    protected Hashes getTopics() {
        return Go.wrap(Hashes.class, Go.<L>val(self).topics);
    }

    @Implementation
    protected Hash getTxHash() {
        return Go.wrap(Hash.class, f()[3]);
    }

    @Implementation
    protected long getTxIndex() {
        return num(f()[4]);
    }
}
