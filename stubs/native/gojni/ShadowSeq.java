// Stand-in for the native library gojni: the runtime's native half.
package gojni;

import go.Seq;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Seq.class, isInAndroidSdk = false)
public class ShadowSeq {
    /** Each proxy has a refnum of its own, so a table entry lives until that proxy is collected. */
    @Implementation
    protected static void incRef(int refnum) {}

    @Implementation
    protected static void destroyRef(int refnum) {
        Go.drop(refnum);
    }
}
