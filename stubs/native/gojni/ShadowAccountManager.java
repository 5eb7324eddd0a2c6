// Stand-in for the native library gojni: AccountManager, the key store under other names.
package gojni;

import org.ethereum.geth.*;
import org.robolectric.annotation.*;

/** Hands each call to a KeyStore over the same store, so that both run ShadowKeyStore's code. */
@Implements(value = AccountManager.class, isInAndroidSdk = false)
public class ShadowAccountManager {
    @RealObject private AccountManager self;

    private KeyStore ks() { return Go.wrap(KeyStore.class, Go.val(self)); }

    @Implementation protected void deleteAccount(Account a, String p) throws Exception { ks().deleteAccount(a, p); }
    @Implementation protected byte[] exportKey(Account a, String p, String n) throws Exception { return ks().exportKey(a, p, n); }
    @Implementation protected Accounts getAccounts() { return ks().getAccounts(); }
    @Implementation protected boolean hasAddress(Address a) { return ks().hasAddress(a); }
    @Implementation protected Account importKey(byte[] k, String p, String n) throws Exception { return ks().importKey(k, p, n); }
    @Implementation protected Account importPreSaleKey(byte[] k, String p) throws Exception { return ks().importPreSaleKey(k, p); }
    @Implementation protected void lock(Address a) throws Exception { ks().lock(a); }
    @Implementation protected Account newAccount(String p) throws Exception { return ks().newAccount(p); }
    @Implementation protected byte[] sign(Address a, byte[] hash) throws Exception { return ks().signHash(a, hash); }
    @Implementation protected void timedUnlock(Account a, String p, long t) throws Exception { ks().timedUnlock(a, p, t); }
    @Implementation protected void unlock(Account a, String p) throws Exception { ks().unlock(a, p); }
    @Implementation protected void update(Account a, String p, String n) throws Exception { ks().updateAccount(a, p, n); }

    @Implementation
    protected byte[] signWithPassphrase(Address a, String p, byte[] hash) throws Exception {
        return ks().signHashPassphrase(Go.wrap(Account.class, new ShadowAccount.Acct(a.getBytes(), "")), p, hash);
    }
}
