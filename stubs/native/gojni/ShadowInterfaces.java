// Stand-in for the native library gojni: Interfaces, a list of typed values.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Interfaces.class, isInAndroidSdk = false)
public class ShadowInterfaces {
    @RealObject private Interfaces self;

    @Implementation
    protected Interface get(long i) throws Exception {
        return Go.wrap(Interface.class, Lists.at(self, i));
    }

    @Implementation protected void set(long i, Interface v) throws Exception { Lists.set(self, i, Go.val(v)); }
    @Implementation protected long size() { return Lists.size(self); }
}
