// Stand-in for the native library gojni: PeerInfo, what is known of a connected peer.
package gojni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.ethereum.geth.PeerInfo;
import org.ethereum.geth.Strings;
import org.robolectric.annotation.*;

@Implements(value = PeerInfo.class, isInAndroidSdk = false)
public class ShadowPeerInfo {
    @RealObject private PeerInfo self;

    /** The value behind a PeerInfo: its fields by getter name (ID, Name, Caps, ...); none for a new one. */
    @Implementation protected static int __New() { return Go.put(new HashMap<String, Object>()); }

    private Map<String, Object> fields() { return Go.val(self); }

    /** A text field; "" where nothing is set. */
    private String field(String name) { return (String) fields().getOrDefault(name, ""); }

    @Implementation protected Strings getCaps() { return Go.wrap(Strings.class, fields().computeIfAbsent("Caps", k -> new ArrayList<Object>())); }
    @Implementation protected String getEnode() { return field("Enode"); }
    @Implementation protected String getID() { return field("ID"); }
    @Implementation protected String getLocalAddress() { return field("LocalAddress"); }
    @Implementation protected String getName() { return field("Name"); }
    @Implementation protected String getPurposes() { return field("Purposes"); }
    @Implementation protected String getRemoteAddress() { return field("RemoteAddress"); }
}
