// Stand-in for the native library gojni: CallOpts, the options of a contract call.
package gojni;

import org.ethereum.geth.CallOpts;
import org.ethereum.geth.Context;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = CallOpts.class, isInAndroidSdk = false)
public class ShadowCallOpts {
    /** The value behind a CallOpts. */
    public static final class Opts {
        public ShadowContext.Ctx ctx = ShadowContext.Ctx.of(null);
        public long gasLimit;
        public boolean pending;
    }

    @RealObject private CallOpts self;

    private Opts o() {
        return Go.val(self);
    }

    @Implementation
    protected long getGasLimit() {
        return o().gasLimit;
    }

    @Implementation
    protected boolean isPending() {
        return o().pending;
    }

    @Implementation
    protected void setContext(Context context) {
        o().ctx = ShadowContext.Ctx.of(context);
    }

    @Implementation
    protected void setGasLimit(long gasLimit) {
        o().gasLimit = gasLimit;
    }

    @Implementation
    protected void setPending(boolean pending) {
        o().pending = pending;
    }
}
