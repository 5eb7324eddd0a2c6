// Stand-in for the native library gojni: NodeInfo, a summary of a node's identity and listeners.
package gojni;

import java.util.ArrayList;
import org.ethereum.geth.NodeInfo;
import org.ethereum.geth.Strings;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = NodeInfo.class, isInAndroidSdk = false)
public class ShadowNodeInfo {
    /** The value behind a NodeInfo. */
    public record Info(String name, String id, String enode, String ip, long port, long discoveryPort,
            String listenerAddress, ArrayList<Object> protocols) {}

    @RealObject private NodeInfo self;

    private Info info() {
        return Go.val(self);
    }

    @Implementation
    protected String getEnode() {
        return info().enode();
    }

    @Implementation
    protected String getID() {
        return info().id();
    }

    @Implementation
    protected String getIP() {
        return info().ip();
    }

    @Implementation
    protected long getDiscoveryPort() {
        return info().discoveryPort();
    }

    @Implementation
    protected long getListenerPort() {
        return info().port();
    }

    @Implementation
    protected String getListenerAddress() {
        return info().listenerAddress();
    }

    @Implementation
    protected String getName() {
        return info().name();
    }

    @Implementation
    protected Strings getProtocols() {
        return Go.wrap(Strings.class, info().protocols());
    }
}
