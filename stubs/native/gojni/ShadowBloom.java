// Stand-in for the native library gojni: Bloom, a block's 256-byte log bloom filter.
package gojni;

import org.ethereum.geth.Bloom;
import org.robolectric.annotation.*;

@Implements(value = Bloom.class, isInAndroidSdk = false)
public class ShadowBloom {
    @RealObject private Bloom self;

    @Implementation protected byte[] getBytes() { return Go.<byte[]>val(self).clone(); }
    @Implementation protected String getHex() { return Go.hex(Go.val(self)); }
}
