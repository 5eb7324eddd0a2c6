// Stand-in for the native library gojni: Transactions, a list of transactions.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Transactions.class, isInAndroidSdk = false)
public class ShadowTransactions {
    @RealObject private Transactions self;

    @Implementation
    protected Transaction get(long i) throws Exception {
        return Go.wrap(Transaction.class, Lists.at(self, i));
    }

    @Implementation protected long size() { return Lists.size(self); }
}
