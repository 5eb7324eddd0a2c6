// Stand-in for the native library gojni: Strings, a list of strings.
package gojni;

import org.ethereum.geth.Strings;
import org.robolectric.annotation.*;

@Implements(value = Strings.class, isInAndroidSdk = false)
public class ShadowStrings {
    @RealObject private Strings self;

    @Implementation protected String get(long i) throws Exception { return (String) Lists.at(self, i); }
    @Implementation protected void set(long i, String v) throws Exception { Lists.set(self, i, v); }
    @Implementation protected long size() { return Lists.size(self); }

    /** The items in brackets, separated by spaces. */
    @Implementation
    protected String string() {
        return "[" + String.join(" ", Go.<java.util.ArrayList<String>>val(self)) + "]";
    }
}
