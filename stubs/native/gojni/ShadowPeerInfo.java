// Stand-in for the native library gojni: PeerInfo, what is known of a connected peer.
package gojni;

import java.util.HashMap;
import org.ethereum.geth.PeerInfo;
import org.robolectric.annotation.*;

@Implements(value = PeerInfo.class, isInAndroidSdk = false)
public class ShadowPeerInfo {
    /** The value behind a PeerInfo: its fields by getter name (ID, Name, Caps, ...); none for a new one. */
    @Implementation protected static int __New() { return Go.put(new HashMap<String, Object>()); }
}
