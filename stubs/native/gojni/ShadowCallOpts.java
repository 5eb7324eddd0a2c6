// Stand-in for the native library gojni: CallOpts, the options of a contract call.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = CallOpts.class, isInAndroidSdk = false)
public class ShadowCallOpts {
    /** The value behind a CallOpts. */
    public static final class Opts {
        public ShadowContext.Ctx ctx = ShadowContext.Ctx.of(null);
        public long gasLimit;
        public boolean pending;
    }

    @RealObject private CallOpts self;

    private Opts o() { return Go.val(self); }

    @Implementation protected long getGasLimit() { return o().gasLimit; }
    @Implementation protected boolean isPending() { return o().pending; }
    @Implementation protected void setContext(Context v) { o().ctx = ShadowContext.Ctx.of(v); }
    @Implementation protected void setGasLimit(long v) { o().gasLimit = v; }
    @Implementation protected void setPending(boolean v) { o().pending = v; }
}
