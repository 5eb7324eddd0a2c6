// Stand-in for the native library gojni: Hashes, a list of hashes.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Hashes.class, isInAndroidSdk = false)
public class ShadowHashes {
    @RealObject private Hashes self;

    @Implementation protected Hash get(long i) throws Exception { return Go.wrap(Hash.class, Lists.at(self, i)); }
    @Implementation protected long size() { return Lists.size(self); }
}
