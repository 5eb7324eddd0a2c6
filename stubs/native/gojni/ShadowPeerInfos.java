// Stand-in for the native library gojni: PeerInfos, a list of peers.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = PeerInfos.class, isInAndroidSdk = false)
public class ShadowPeerInfos {
    @RealObject private PeerInfos self;

    @Implementation
    protected PeerInfo get(long i) throws Exception {
        return Go.wrap(PeerInfo.class, Lists.at(self, i));
    }

    @Implementation protected long size() { return Lists.size(self); }
}
