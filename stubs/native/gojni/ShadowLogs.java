// Stand-in for the native library gojni: Logs, a list of logs.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Logs.class, isInAndroidSdk = false)
public class ShadowLogs {
    @RealObject private Logs self;

    @Implementation protected Log get(long i) throws Exception { return Go.wrap(Log.class, Lists.at(self, i)); }
    @Implementation protected long size() { return Lists.size(self); }
}
