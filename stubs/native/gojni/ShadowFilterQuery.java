// Stand-in for the native library gojni: FilterQuery, which logs to select.
package gojni;

import java.math.BigInteger;
import java.util.ArrayList;
import org.ethereum.geth.*;
import org.robolectric.annotation.*;

/** Filled in through the proxies its getters hand out; a block holding no number is unset. */
@Implements(value = FilterQuery.class, isInAndroidSdk = false)
public class ShadowFilterQuery {
    static final class Query {
        Go.Box<BigInteger> fromBlock = new Go.Box<>(null), toBlock = new Go.Box<>(null);
        ArrayList<Object> addresses = new ArrayList<>(), topics = new ArrayList<>();
    }

    @RealObject private FilterQuery self;

    private Query q() { return Go.val(self); }

    @Implementation protected Addresses getAddresses() { return Go.wrap(Addresses.class, q().addresses); }
    @Implementation protected BigInt getFromBlock() { return Go.wrap(BigInt.class, q().fromBlock); }
    @Implementation protected BigInt getToBlock() { return Go.wrap(BigInt.class, q().toBlock); }
    @Implementation protected Topics getTopics() { return Go.wrap(Topics.class, q().topics); }
}
