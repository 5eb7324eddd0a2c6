// Stand-in for the native library gojni: Hash, a 32-byte hash.
package gojni;

import org.ethereum.geth.Hash;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = Hash.class, isInAndroidSdk = false)
public class ShadowHash {
    @RealObject private Hash self;

    @Implementation
    protected byte[] getBytes() {
        return Go.<byte[]>val(self).clone();
    }

    @Implementation
    protected String getHex() {
        return Go.hex(Go.val(self));
    }

    @Implementation
    protected void setBytes(byte[] hash) throws Exception {
        System.arraycopy(Go.sized(hash, 32, "hash"), 0, Go.val(self), 0, 32);
    }

    @Implementation
    protected void setHex(String hash) throws Exception {
        setBytes(Go.unhex(hash));
    }
}
