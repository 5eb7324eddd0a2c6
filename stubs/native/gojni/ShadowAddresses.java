// Stand-in for the native library gojni: Addresses, a list of addresses.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Addresses.class, isInAndroidSdk = false)
public class ShadowAddresses {
    @RealObject private Addresses self;

    @Implementation protected Address get(long i) throws Exception { return Go.wrap(Address.class, Lists.at(self, i)); }
    @Implementation protected void set(long i, Address v) throws Exception { Lists.set(self, i, Go.sized(Go.val(v), 20, "address")); }
    @Implementation protected long size() { return Lists.size(self); }
}
