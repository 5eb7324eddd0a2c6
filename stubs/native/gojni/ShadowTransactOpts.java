// Stand-in for the native library gojni: TransactOpts, what signing and sending a transaction needs.
package gojni;

import java.math.BigInteger;
import org.ethereum.geth.Address;
import org.ethereum.geth.BigInt;
import org.ethereum.geth.Context;
import org.ethereum.geth.Signer;
import org.ethereum.geth.TransactOpts;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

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

    private Opts o() {
        return Go.val(self);
    }

    @Implementation
    protected Address getFrom() {
        return Go.wrap(Address.class, o().from);
    }

    @Implementation
    protected void setFrom(Address from) {
        o().from = from == null ? null : Go.<byte[]>val(from).clone();
    }

    @Implementation
    protected long getNonce() {
        return o().nonce == null ? 0 : o().nonce;
    }

    @Implementation
    protected void setNonce(long nonce) {
        o().nonce = nonce;
    }

    @Implementation
    protected BigInt getValue() {
        return Go.newBig(o().value);
    }

    @Implementation
    protected void setValue(BigInt value) {
        o().value = Go.big(value);
    }

    @Implementation
    protected long getGasLimit() {
        return o().gasLimit;
    }

    @Implementation
    protected void setGasLimit(long gasLimit) {
        o().gasLimit = gasLimit;
    }

    @Implementation
    protected BigInt getGasPrice() {
        return Go.newBig(o().gasPrice);
    }

    @Implementation
    protected void setGasPrice(BigInt gasPrice) {
        o().gasPrice = Go.big(gasPrice);
    }

    @Implementation
    protected void setContext(Context context) {
        o().ctx = ShadowContext.Ctx.of(context);
    }

    @Implementation
    protected void setSigner(Signer signer) {
        o().signer = signer;
    }
}
