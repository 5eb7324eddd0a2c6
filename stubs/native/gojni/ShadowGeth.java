// Stand-in for the native library gojni: Geth's package-level functions.
package gojni;

import java.math.BigInteger;
import java.net.URI;
import org.ethereum.geth.Address;
import org.ethereum.geth.BigInt;
import org.ethereum.geth.Context;
import org.ethereum.geth.EthereumClient;
import org.ethereum.geth.Geth;
import org.ethereum.geth.Hash;
import org.ethereum.geth.Node;
import org.ethereum.geth.NodeConfig;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Geth.class, isInAndroidSdk = false)
public class ShadowGeth {
    @Implementation
    protected static void _init() {}

    @Implementation
    protected static String encodeToHex(byte[] b) {
        return Go.hex(b);
    }

    @Implementation
    protected static byte[] decodeFromHex(String s) throws Exception {
        return Go.unhex(s);
    }

    // Values and lists (job 1).

    @Implementation
    protected static Address newAddressFromBytes(byte[] bytes) throws Exception {
        return Go.wrap(Address.class, Go.sized(bytes, 20, "address"));
    }

    @Implementation
    protected static Address newAddressFromHex(String hex) throws Exception {
        return newAddressFromBytes(Go.unhex(hex));
    }

    @Implementation
    protected static Hash newHashFromBytes(byte[] bytes) throws Exception {
        return Go.wrap(Hash.class, Go.sized(bytes, 32, "hash"));
    }

    @Implementation
    protected static Hash newHashFromHex(String hex) throws Exception {
        return newHashFromBytes(Go.unhex(hex));
    }

    @Implementation
    protected static BigInt newBigInt(long x) {
        return Go.newBig(BigInteger.valueOf(x));
    }

    @Implementation
    protected static Context newContext() {
        return Go.wrap(Context.class, new ShadowContext.Ctx(Long.MAX_VALUE));
    }

    // Node configuration, presets and logging (jobs 2 and 3).

    // Encodings (job 8).

    // Keys (job 9).

    // Node and client (jobs 4 to 7).

    @Implementation
    protected static Node newNode(String datadir, NodeConfig config) {
        return ShadowNode.newNode(datadir, config);
    }

    @Implementation
    protected static EthereumClient newEthereumClient(String url) throws Exception {
        return Go.wrap(EthereumClient.class, new URI(url).toString());
    }

    // Contracts (job 10).

    // Whisper (job 11).
}
