// Stand-in for the native library gojni: BigInts, a list of big integers.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = BigInts.class, isInAndroidSdk = false)
public class ShadowBigInts {
    @RealObject private BigInts self;

    @Implementation protected BigInt get(long i) throws Exception { return Go.wrap(BigInt.class, Lists.at(self, i)); }
    @Implementation protected void set(long i, BigInt v) throws Exception { Lists.set(self, i, Go.val(v)); }
    @Implementation protected long size() { return Lists.size(self); }
}
