/*
 * Wraps a native key store in a Java handle that keeps only an integer reference number. Creating,
 * importing, exporting, unlocking, locking, signing and decrypting are all native calls on the
 * referenced store. The static block calls Geth.touch() so the native library is loaded before any
 * of these calls. Instances come either from the public constructor, which asks native code for a
 * new store, or from a package-private one that adopts an existing number.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class KeyStore extends Seq.Proxy {
    static {
        Geth.touch();
    }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public  KeyStore(String keydir, long scryptN, long scryptP) {
        // __NewKeyStore returns the reference number of the store it creates, and trackGoRef then
        // registers this wrapper under that number.
        this.refnum = __NewKeyStore(keydir, scryptN, scryptP);
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewKeyStore(String keydir, long scryptN, long scryptP);
    /**
     * Adopts a number already produced natively; it also calls trackGoRef, so every instance is
     * registered whichever constructor made it.
     */
    KeyStore(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
    
    private final int refnum;
    
    public native byte[] computeECDHSharedSecret(Account account, byte[] peerPublicKey) throws Exception;
    
    public native byte[] decrypt(Account account, byte[] cipherText) throws Exception;
    
    public native void deleteAccount(Account account, String passphrase) throws Exception;
    
    public native byte[] exportKey(Account account, String passphrase, String newPassphrase) throws Exception;
    
    public native Accounts getAccounts();
    
    public native boolean hasAddress(Address address);
    
    public native Account importECDSAKey(byte[] key, String passphrase) throws Exception;
    
    public native Account importKey(byte[] keyJSON, String passphrase, String newPassphrase) throws Exception;
    
    public native Account importPreSaleKey(byte[] keyJSON, String passphrase) throws Exception;
    
    /**
     * lock takes an Address, while unlock and timedUnlock take an Account.
     */
    public native void lock(Address address) throws Exception;
    
    public native Account newAccount(String passphrase) throws Exception;
    
    public native byte[] signHash(Address address, byte[] hash) throws Exception;
    
    public native byte[] signHashPassphrase(Account account, String passphrase, byte[] hash) throws Exception;
    
    public native Transaction signTx(Account account, Transaction tx, BigInt chainID) throws Exception;
    
    public native Transaction signTxPassphrase(Account account, String passphrase, Transaction tx, BigInt chainID) throws Exception;
    
    public native byte[] signTypedData(Account account, byte[] datahash) throws Exception;
    
    public native void timedUnlock(Account account, String passphrase, long timeout) throws Exception;
    
    public native void unlock(Account account, String passphrase) throws Exception;
    
    public native void updateAccount(Account account, String passphrase, String newPassphrase) throws Exception;
    
    
    @Override
    public boolean equals(Object o) {
        // Compares no state, so any two KeyStore instances are equal even when they hold different
        // refnums; hashCode below is the constant 1 that Arrays.hashCode gives for an empty array.
        if (o == null || !(o instanceof KeyStore)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            
        });
    }
    
    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        // Prints only the class name, giving KeyStore{}.
        b.append("KeyStore").append("{");
        
        return b.append("}").toString();
    }
}
