// Stand-in for the native library gojni: Account, a key store's account.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Account.class, isInAndroidSdk = false)
public class ShadowAccount {
    /** The value behind an Account: its address and the path of its key file. */
    public record Acct(byte[] address, String file) {}

    @RealObject private Account self;

    @Implementation protected Address getAddress() { return Go.wrap(Address.class, Go.<Acct>val(self).address()); }
    @Implementation protected String getFile() { return Go.<Acct>val(self).file(); }
}
