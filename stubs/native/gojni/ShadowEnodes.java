// Stand-in for the native library gojni: Enodes, a list of node URLs.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Enodes.class, isInAndroidSdk = false)
public class ShadowEnodes {
    @RealObject private Enodes self;

    @Implementation protected Enode get(long i) throws Exception { return Go.wrap(Enode.class, Lists.at(self, i)); }
    @Implementation protected void set(long i, Enode v) throws Exception { Lists.set(self, i, Go.val(v)); }
    @Implementation protected long size() { return Lists.size(self); }
}
