// Stand-in for the native library gojni: Address, a 20-byte account address.
package gojni;

import org.ethereum.geth.Address;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.web3j.crypto.Keys;

@Implements(value = Address.class, isInAndroidSdk = false)
public class ShadowAddress {
    @RealObject private Address self;

    @Implementation
    protected byte[] getBytes() {
        return Go.<byte[]>val(self).clone();
    }

    /** The mixed-case checksum form (EIP-55). */
    @Implementation
    protected String getHex() {
        return Keys.toChecksumAddress(Go.hex(Go.val(self)));
    }

    @Implementation
    protected void setBytes(byte[] address) throws Exception {
        System.arraycopy(Go.sized(address, 20, "address"), 0, Go.val(self), 0, 20);
    }

    @Implementation
    protected void setHex(String address) throws Exception {
        setBytes(Go.unhex(address));
    }
}
