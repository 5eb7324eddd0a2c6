// Stand-in for the native library gojni: BigInt, an arbitrary-precision integer.
package gojni;

import java.math.BigInteger;
import org.ethereum.geth.BigInt;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = BigInt.class, isInAndroidSdk = false)
public class ShadowBigInt {
    @RealObject private BigInt self;

    private Go.Box<BigInteger> box() {
        return Go.val(self);
    }

    /** The magnitude, big-endian, with no leading zero byte. */
    @Implementation
    protected byte[] getBytes() {
        byte[] b = box().v.abs().toByteArray();
        return b[0] == 0 ? java.util.Arrays.copyOfRange(b, 1, b.length) : b;
    }

    @Implementation
    protected long getInt64() {
        return box().v.longValue();
    }

    @Implementation
    protected String getString(long base) {
        return box().v.toString((int) base);
    }

    @Implementation
    protected void setBytes(byte[] x) {
        box().v = new BigInteger(1, x);
    }

    @Implementation
    protected void setInt64(long x) {
        box().v = BigInteger.valueOf(x);
    }

    /** Text that is not a number in that base leaves the value as it was. */
    @Implementation
    protected void setString(String s, long base) {
        try {
            box().v = new BigInteger(s, (int) base);
        } catch (NumberFormatException e) {
            // no value to set
        }
    }

    @Implementation
    protected String string() {
        return box().v.toString();
    }
}
