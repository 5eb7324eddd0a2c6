// Stand-in for the native library gojni: Headers, a list of headers.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Headers.class, isInAndroidSdk = false)
public class ShadowHeaders {
    @RealObject private Headers self;

    @Implementation protected Header get(long i) throws Exception { return Go.wrap(Header.class, Lists.at(self, i)); }
    @Implementation protected long size() { return Lists.size(self); }
}
