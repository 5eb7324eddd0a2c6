// Stand-in for the native library gojni: KeyStore, encrypted key files in a key directory.
package gojni;

import gojni.ShadowAccount.Acct;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.*;
import javax.crypto.spec.*;
import org.ethereum.geth.*;
import org.robolectric.annotation.*;
import org.web3j.crypto.*;

/** Also the code of AccountManager, which hands its calls to a KeyStore over the same store. */
@Implements(value = KeyStore.class, isInAndroidSdk = false)
public class ShadowKeyStore {
    /** Key directory, scrypt N and P, and by address each unlocked key and the nanoTime it relocks at. */
    record Store(File dir, int n, int p, Map<String, Object[]> unlocked) {}

    @RealObject private KeyStore self;

    private Store s() { return Go.val(self); }

    @Implementation
    protected static int __NewKeyStore(String keydir, long scryptN, long scryptP) {
        return Go.put(new Store(new File(keydir), (int) scryptN, (int) scryptP, new ConcurrentHashMap<>()));
    }

    static ECKeyPair decrypt(byte[] keyJSON, String p) throws Exception {
        return Wallet.decrypt(p, Codec.JSON.readValue(keyJSON, WalletFile.class));
    }

    /** A 65-byte [R || S || recovery id] signature of a 32-byte hash. */
    static byte[] sign(ECKeyPair key, byte[] hash) throws Exception {
        Sign.SignatureData s = Sign.signMessage(Go.sized(hash, 32, "hash"), key, false);
        byte[] sig = Arrays.copyOf(s.getR(), 65);
        System.arraycopy(s.getS(), 0, sig, 32, 32);
        sig[64] = (byte) (s.getV()[0] - 27);
        return sig;
    }

    /** A transaction carrying the chain id has EIP-155's signing hash for it. */
    private static Transaction signTx(ECKeyPair key, Transaction tx, BigInt chainID) throws Exception {
        return tx.withSignature(sign(key, tx.withSignature(new byte[65], chainID).getSigHash().getBytes()), chainID);
    }

    /**
     * A keyed TransactOpts' signer. Its callers hand it fresh transactions from Geth.newTransaction,
     * which has no chain id to give: it signs for the chain id a transaction carries (of an earlier
     * EIP-155 signature), else in the plain form, which chain nodes accept.
     */
    static Signer signer(ECKeyPair key) {
        return (address, tx) -> {
            if (!Arrays.equals(address.getBytes(), Go.unhex(Keys.getAddress(key)))) {
                throw new Exception("not authorized to sign this account");
            }
            return tx.withSignature(sign(key, tx.getSigHash().getBytes()));
        };
    }

    private ArrayList<Object> accounts() {
        ArrayList<Object> l = new ArrayList<>();
        File[] files = s().dir().listFiles();
        Arrays.sort(files = files == null ? new File[0] : files);
        for (File f : files) {
            try {
                byte[] address = Go.unhex(Codec.JSON.readTree(f).path("address").asText());
                l.add(new Acct(Go.sized(address, 20, "address"), f.getPath()));
            } catch (Exception e) {
                // not a key file
            }
        }
        return l;
    }

    private File file(Address address) throws Exception {
        for (Object a : accounts()) {
            if (Arrays.equals(((Acct) a).address(), address.getBytes())) {
                return new File(((Acct) a).file());
            }
        }
        throw new Exception("no key for given address or file");
    }

    private ECKeyPair key(Account a, String passphrase) throws Exception {
        return decrypt(Files.readAllBytes(file(a.getAddress()).toPath()), passphrase);
    }

    private ECKeyPair unlocked(Address a) throws Exception {
        Object[] u = s().unlocked().get(a.getHex());
        if (u == null || System.nanoTime() > (long) u[1]) {
            throw new Exception("authentication needed: password or unlock");
        }
        return (ECKeyPair) u[0];
    }

    /** Encrypts the key with the store's scrypt N and P into a new key file, unless given one; one file an account. */
    private Account save(ECKeyPair key, String passphrase, File f) throws Exception {
        if (f == null && has(Go.unhex(Keys.getAddress(key)))) {
            throw new Exception("account already exists");
        }
        WalletFile w = Wallet.create(passphrase, key, s().n(), s().p());
        if (f == null) {
            s().dir().mkdirs();
            f = new File(s().dir(), "UTC--" + Instant.now().toString().replace(':', '-') + "--" + w.getAddress() + ".json");
        }
        Codec.JSON.writeValue(f, w);
        return Go.wrap(Account.class, new Acct(Go.unhex(w.getAddress()), f.getPath()));
    }

    @Implementation
    protected byte[] computeECDHSharedSecret(Account a, byte[] peerPublicKey) throws Exception {
        return Sign.CURVE_PARAMS.getCurve().decodePoint(peerPublicKey).multiply(unlocked(a.getAddress()).getPrivateKey())
            .normalize().getAffineXCoord().getEncoded();
    }

    /** ECIES as the chain's peers use it: R (65 bytes), IV, AES-128-CTR text, HMAC-SHA-256 tag. */
    @Implementation
    protected byte[] decrypt(Account a, byte[] c) throws Exception {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(new byte[] {0, 0, 0, 1});
            byte[] k = sha.digest(computeECDHSharedSecret(a, Arrays.copyOf(c, 65)));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sha.digest(Arrays.copyOfRange(k, 16, 32)), "HmacSHA256"));
            mac.update(c, 65, c.length - 97);
            if (MessageDigest.isEqual(mac.doFinal(), Arrays.copyOfRange(c, c.length - 32, c.length))) {
                Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(c, 65, 16));
                return aes.doFinal(c, 81, c.length - 113);
            }
        } catch (RuntimeException e) {
            // reported below
        }
        throw new Exception("ecies: invalid message");
    }

    @Implementation
    protected void deleteAccount(Account a, String p) throws Exception {
        key(a, p);
        Files.delete(file(a.getAddress()).toPath());
    }

    @Implementation
    protected byte[] exportKey(Account a, String p, String np) throws Exception {
        return Codec.JSON.writeValueAsBytes(Wallet.create(np, key(a, p), s().n(), s().p()));
    }

    @Implementation protected Accounts getAccounts() { return Go.wrap(Accounts.class, accounts()); }

    private boolean has(byte[] address) {
        return accounts().stream().anyMatch(a -> Arrays.equals(((Acct) a).address(), address));
    }

    @Implementation protected boolean hasAddress(Address address) { return has(address.getBytes()); }

    @Implementation
    protected Account importECDSAKey(byte[] key, String p) throws Exception { return save(ECKeyPair.create(key), p, null); }

    @Implementation
    protected Account importKey(byte[] keyJSON, String p, String np) throws Exception {
        return save(decrypt(keyJSON, p), np, null);
    }

    /** Presale: encseed is IV || AES-128-CBC(seed) keyed by PBKDF2-SHA-256(p, salt p, 2000); key Keccak(seed). */
    @Implementation
    protected Account importPreSaleKey(byte[] keyJSON, String p) throws Exception {
        var o = Codec.JSON.readTree(keyJSON);
        byte[] enc = Go.unhex(o.path("encseed").asText());
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
            new PBEKeySpec(p.toCharArray(), p.getBytes(), 2000, 128)).getEncoded(), "AES"), new IvParameterSpec(enc, 0, 16));
        // A wrong passphrase fails the padding check, or else gives another address.
        ECKeyPair key = ECKeyPair.create(org.web3j.crypto.Hash.sha3(aes.doFinal(enc, 16, enc.length - 16)));
        if (!Arrays.equals(Go.unhex(Keys.getAddress(key)), Go.unhex(o.path("ethaddr").asText()))) {
            throw new Exception("decrypted address does not match the wallet's ethaddr");
        }
        return save(key, p, null);
    }

    @Implementation protected void lock(Address a) { s().unlocked().remove(a.getHex()); }
    @Implementation protected Account newAccount(String p) throws Exception { return save(Keys.createEcKeyPair(), p, null); }
    @Implementation protected byte[] signHash(Address a, byte[] hash) throws Exception { return sign(unlocked(a), hash); }

    @Implementation
    protected byte[] signHashPassphrase(Account a, String p, byte[] hash) throws Exception { return sign(key(a, p), hash); }

    @Implementation
    protected Transaction signTx(Account a, Transaction tx, BigInt chainID) throws Exception {
        return signTx(unlocked(a.getAddress()), tx, chainID);
    }

    @Implementation
    protected Transaction signTxPassphrase(Account a, String p, Transaction tx, BigInt chainID) throws Exception {
        return signTx(key(a, p), tx, chainID);
    }

    @Implementation
    protected byte[] signTypedData(Account a, byte[] datahash) throws Exception {
        return sign(unlocked(a.getAddress()), datahash);
    }

    /** For timeout nanoseconds, 0 meaning until lock. */
    @Implementation
    protected void timedUnlock(Account a, String p, long timeout) throws Exception {
        long until = timeout == 0 ? Long.MAX_VALUE : System.nanoTime() + timeout;
        s().unlocked().put(a.getAddress().getHex(), new Object[] {key(a, p), until});
    }

    @Implementation protected void unlock(Account a, String p) throws Exception { timedUnlock(a, p, 0); }

    @Implementation
    protected void updateAccount(Account a, String p, String np) throws Exception {
        save(key(a, p), np, file(a.getAddress()));
    }
}
