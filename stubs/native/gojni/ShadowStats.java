// Stand-in for the native library gojni: Stats, named figures such as a node's.
package gojni;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Stats.class, isInAndroidSdk = false)
public class ShadowStats {
    /** The stand-in's process-wide registry, which syncToRegistryStats copies into. */
    public static final Map<String, Object> REGISTRY = new ConcurrentHashMap<>();

    @RealObject private Stats self;

    /** The value behind a Stats: its figures by name, in the order first set. */
    private Map<String, Object> m() { return Go.val(self); }

    @Implementation protected static int __NewStats() { return Go.put(new LinkedHashMap<String, Object>()); }

    @Implementation
    protected Strings getStatsKeys() {
        return Go.wrap(Strings.class, new ArrayList<Object>(m().keySet()));
    }

    /** The figure as text; "" for a name never set. */
    @Implementation protected String getValue(String k) { return String.valueOf(m().getOrDefault(k, "")); }
    @Implementation protected void setBool(String k, boolean v) { m().put(k, v); }
    @Implementation protected void setFloat(String k, double v) { m().put(k, v); }
    @Implementation protected void setInt(String k, long v) { m().put(k, v); }
    @Implementation protected void syncToRegistryStats() { REGISTRY.putAll(m()); }
}
