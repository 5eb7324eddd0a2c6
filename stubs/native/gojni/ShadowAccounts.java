// Stand-in for the native library gojni: Accounts, a list of accounts.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Accounts.class, isInAndroidSdk = false)
public class ShadowAccounts {
    @RealObject private Accounts self;

    @Implementation protected Account get(long i) throws Exception { return Go.wrap(Account.class, Lists.at(self, i)); }
    @Implementation protected void set(long i, Account v) throws Exception { Lists.set(self, i, Go.val(v)); }
    @Implementation protected long size() { return Lists.size(self); }
}
