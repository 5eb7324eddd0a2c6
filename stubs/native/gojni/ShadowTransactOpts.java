// Stand-in for the native library gojni: TransactOpts, what signing and sending a transaction needs.
package gojni;

import java.math.BigInteger;
import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = TransactOpts.class, isInAndroidSdk = false)
public class ShadowTransactOpts {
    /** The value behind a TransactOpts: null nonce, value or gas price and 0 gas limit are unset. */
    public static final class Opts {
        public byte[] from;
        public Long nonce;
        public BigInteger value;
        public long gasLimit;
        public BigInteger gasPrice;
        public ShadowContext.Ctx ctx = ShadowContext.Ctx.of(null);
        public Signer signer;
    }

    @RealObject private TransactOpts self;

    private Opts o() { return Go.val(self); }

    @Implementation protected Address getFrom() { return Go.wrap(Address.class, o().from); }
    @Implementation protected void setFrom(Address v) { o().from = Go.val(v); }
    @Implementation protected long getNonce() { return o().nonce == null ? 0 : o().nonce; }
    @Implementation protected void setNonce(long v) { o().nonce = v; }
    @Implementation protected BigInt getValue() { return Go.newBig(o().value); }
    @Implementation protected void setValue(BigInt v) { o().value = Go.big(v); }
    @Implementation protected long getGasLimit() { return o().gasLimit; }
    @Implementation protected void setGasLimit(long v) { o().gasLimit = v; }
    @Implementation protected BigInt getGasPrice() { return Go.newBig(o().gasPrice); }
    @Implementation protected void setGasPrice(BigInt v) { o().gasPrice = Go.big(v); }
    @Implementation protected void setContext(Context v) { o().ctx = ShadowContext.Ctx.of(v); }
    @Implementation protected void setSigner(Signer v) { o().signer = v; }
}
