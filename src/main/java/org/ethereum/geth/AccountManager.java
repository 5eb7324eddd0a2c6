/*
 * Exposes account-keystore operations as native methods on an object reached through a Seq.Ref.
 * Callers pass Account or Address proxies in and get Account proxies, Accounts lists or raw byte
 * arrays back. Every operation that takes a passphrase or key bytes declares a checked Exception,
 * which callers must catch or rethrow. hasAddress and getAccounts declare none. Equality, hashing
 * and toString ignore native state, so toString always gives "AccountManager{}".
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class AccountManager extends Seq.Proxy
{
    /**
     * Private, so instances come only from inside this class or from native code.
     */
    private AccountManager(final Seq.Ref ref) { super(ref); }

    public native void deleteAccount(final Account account, final String passphrase) throws Exception;

    /**
     * Takes two passphrase strings and returns the key as a byte array; any native failure
     * surfaces as an Exception.
     */
    public native byte[] exportKey(final Account account, final String passphrase, final String newPassphrase) throws Exception;

    public native Accounts getAccounts();

    public native boolean hasAddress(final Address address);

    /**
     * Takes the key as raw bytes plus two passphrases and returns the resulting Account proxy.
     */
    public native Account importKey(final byte[] keyJSON, final String passphrase, final String newPassphrase) throws Exception;

    public native Account importPreSaleKey(final byte[] keyJSON, final String passphrase) throws Exception;

    public native void lock(final Address address) throws Exception;

    public native Account newAccount(final String passphrase) throws Exception;

    /**
     * Takes an Address, not an Account, plus the hash bytes, and returns the signature as a new
     * byte array.
     */
    public native byte[] sign(final Address address, final byte[] hash) throws Exception;

    public native byte[] signWithPassphrase(final Address address, final String passphrase, final byte[] hash) throws Exception;

    /**
     * The timeout is a plain long; the call gives no unit for it.
     */
    public native void timedUnlock(final Account account, final String passphrase, final long timeout) throws Exception;

    public native void unlock(final Account account, final String passphrase) throws Exception;

    public native void update(final Account account, final String oldPassphrase, final String newPassphrase) throws Exception;

    public boolean equals(Object o) {
        if (o == null || !(o instanceof AccountManager)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("AccountManager").append("{");
        return b.append("}").toString();
    }
}
