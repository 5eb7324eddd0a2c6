// Stand-in for the native library gojni: Nonce, a block's 8-byte proof-of-work nonce.
package gojni;

import org.ethereum.geth.Nonce;
import org.robolectric.annotation.*;

@Implements(value = Nonce.class, isInAndroidSdk = false)
public class ShadowNonce {
    @RealObject private Nonce self;

    @Implementation protected byte[] getBytes() { return Go.<byte[]>val(self).clone(); }
    @Implementation protected String getHex() { return Go.hex(Go.val(self)); }
}
