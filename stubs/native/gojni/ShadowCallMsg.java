// Stand-in for the native library gojni: CallMsg, a call or gas estimate to make.
package gojni;

import java.math.BigInteger;
import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = CallMsg.class, isInAndroidSdk = false)
public class ShadowCallMsg {
    /** The value behind a CallMsg: the values set, null (0 for gas) where none is. */
    static final class Msg {
        byte[] from, to, data;
        long gas;
        Go.Box<BigInteger> gasPrice, value;
    }

    @RealObject private CallMsg self;

    private Msg m() { return Go.val(self); }

    @Implementation protected byte[] getData() { return Go.copy(m().data); }
    @Implementation protected Address getFrom() { return Go.wrap(Address.class, m().from); }
    @Implementation protected long getGas() { return m().gas; }
    @Implementation protected BigInt getGasPrice() { return Go.wrap(BigInt.class, m().gasPrice); }
    @Implementation protected Address getTo() { return Go.wrap(Address.class, m().to); }
    @Implementation protected BigInt getValue() { return Go.wrap(BigInt.class, m().value); }
    @Implementation protected void setData(byte[] v) { m().data = Go.copy(v); }
    @Implementation protected void setFrom(Address v) { m().from = Go.val(v); }
    @Implementation protected void setGas(long v) { m().gas = v; }
    @Implementation protected void setGasPrice(BigInt v) { m().gasPrice = Go.val(v); }
    @Implementation protected void setTo(Address v) { m().to = Go.val(v); }
    @Implementation protected void setValue(BigInt v) { m().value = Go.val(v); }
}
