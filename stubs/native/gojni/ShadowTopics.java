// Stand-in for the native library gojni: Topics, a list of topic lists, one per position.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Topics.class, isInAndroidSdk = false)
public class ShadowTopics {
    @RealObject private Topics self;

    @Implementation protected Hashes get(long i) throws Exception { return Go.wrap(Hashes.class, Lists.at(self, i)); }
    @Implementation protected void set(long i, Hashes v) throws Exception { Lists.set(self, i, Go.val(v)); }
    @Implementation protected long size() { return Lists.size(self); }
}
