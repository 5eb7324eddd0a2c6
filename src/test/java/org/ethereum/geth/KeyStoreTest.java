/*
 * Exercises a KeyStore and an AccountManager opened on the same directory. An account made through
 * one is seen and used by the other for signing, ECDH, export, deletion, import and passphrase
 * changes, with results checked through web3j. A second test imports a raw private key and a
 * presale wallet built here with JCE ciphers. The last test checks that locked, wrongly unlocked,
 * expired, duplicated or deleted accounts are refused.
 */
package org.ethereum.geth;

import static org.ethereum.geth.Geth.LightScryptN;
import static org.ethereum.geth.Geth.LightScryptP;
import static org.junit.Assert.*;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.web3j.crypto.*;
import org.web3j.utils.Numeric;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private KeyStore store() {
        return new KeyStore(tmp.getRoot().getPath(), LightScryptN, LightScryptP);
    }

    @Test
    public void accountsSignAndMove() throws Exception {
        KeyStore ks = store();
        AccountManager am = Geth.newAccountManager(tmp.getRoot().getPath(), LightScryptN, LightScryptP); // same directory
        Account a = ks.newAccount("pw");
        String addr = a.getAddress().getHex();
        assertEquals(addr, am.getAccounts().get(0).getAddress().getHex());
        Transaction tx = EncodingTest.transfer(null);
        byte[] h = tx.getSigHash().getBytes();
        BigInt chain = Geth.newBigInt(1337);
        // Each manager is unlocked on its own before its signing calls.
        ks.unlock(a, "pw");
        am.unlock(a, "pw");
        assertEquals(addr, ks.signTx(a, tx, chain).getFrom(chain).getHex());
        assertEquals(addr, tx.withSignature(am.sign(a.getAddress(), h)).getFrom().getHex());
        byte[] sig = ks.signHash(a.getAddress(), h);
        // Rebuilds web3j's signature from [R || S || recovery id], adding 27 back to the id, and
        // recovers the signer's public key as a number.
        BigInteger pub = Sign.signedMessageHashToKey(h, new Sign.SignatureData((byte) (sig[64] + 27),
            Arrays.copyOf(sig, 32), Arrays.copyOfRange(sig, 32, 64)));
        ECKeyPair peer = Keys.createEcKeyPair();
        // The prefix 04 followed by the key as 128 hex digits is the uncompressed point encoding
        // that the curve decoder takes.
        byte[] mine = Numeric.hexStringToByteArray("04" + Numeric.toHexStringNoPrefixZeroPadded(pub, 128));
        // The peer's side of ECDH multiplies the account's public point by the peer's private key
        // and keeps the x coordinate, which must match what the key store computes from the peer's
        // public key.
        byte[] theirs = Sign.CURVE_PARAMS.getCurve().decodePoint(mine).multiply(peer.getPrivateKey()).normalize()
            .getAffineXCoord().getEncoded();
        byte[] peerPub = Sign.publicPointFromPrivate(peer.getPrivateKey()).getEncoded(false);
        assertArrayEquals(theirs, ks.computeECDHSharedSecret(a, peerPub));
        byte[] json = ks.exportKey(a, "pw", "new");
        assertEquals(addr, Geth.newKeyedTransactOpts(json, "new").getFrom().getHex());
        ks.deleteAccount(a, "pw");
        assertFalse(am.hasAddress(a.getAddress()) || new File(a.getFile()).exists());
        // Imports the export with its passphrase new, stores it under pw2 and then changes that to
        // pw3; the key store then signs with pw3, reading the file the manager wrote.
        Account back = am.importKey(json, "new", "pw2");
        am.update(back, "pw2", "pw3");
        assertEquals(addr, ks.signTxPassphrase(back, "pw3", tx, chain).getFrom().getHex());
        assertEquals(addr, tx.withSignature(am.signWithPassphrase(a.getAddress(), "pw3", h)).getFrom().getHex());
    }

    @Test
    public void importsRawAndPresaleKeys() throws Exception {
        KeyStore ks = store();
        Account a = ks.importECDSAKey(Numeric.toBytesPadded(EncodingTest.KEY.getPrivateKey(), 32), "pw");
        assertEquals(EncodingTest.FROM, a.getAddress().getHex());
        byte[] seed = "presale seed".getBytes(), iv = new byte[16];
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Builds the presale format here with AES-128-CBC under a PBKDF2-HMAC-SHA256 key from the
        // password pre, salted with pre over 2000 iterations. encseed is the IV's hex followed by
        // the ciphertext's, and ethaddr is the address of the key whose private value is the
        // Keccak hash of the seed.
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
            new PBEKeySpec("pre".toCharArray(), "pre".getBytes(), 2000, 128)).getEncoded(), "AES"), new IvParameterSpec(iv));
        String addr = Keys.getAddress(ECKeyPair.create(org.web3j.crypto.Hash.sha3(seed)));
        byte[] wallet = ("{\"encseed\":\"" + Numeric.toHexStringNoPrefix(iv) + Numeric.toHexStringNoPrefix(aes.doFinal(seed))
            + "\",\"ethaddr\":\"" + addr + "\"}").getBytes();
        // Keys.getAddress gives lower-case hex without 0x, hence the added prefix and the
        // lowering.
        assertEquals("0x" + addr, ks.importPreSaleKey(wallet, "pre").getAddress().getHex().toLowerCase());
    }

    @Test
    public void refusedCasesThrow() throws Exception {
        KeyStore ks = store();
        Account a = ks.newAccount("pw");
        Address addr = a.getAddress();
        byte[] hash = new byte[32];
        assertThrows(Exception.class, () -> ks.signHash(addr, hash));
        assertThrows(Exception.class, () -> ks.unlock(a, "wrong"));
        assertThrows(Exception.class, () -> Geth.newKeyedTransactOpts(ks.exportKey(a, "pw", "pw"), "wrong"));
        // A timeout of 1 has run out by the next call, while the far longer second one still
        // allows signing until lock.
        ks.timedUnlock(a, "pw", 1);
        assertThrows(Exception.class, () -> ks.signHash(addr, hash));
        ks.timedUnlock(a, "pw", 60_000_000_000L);
        ks.signHash(addr, hash);
        ks.lock(addr);
        assertThrows(Exception.class, () -> ks.signHash(addr, hash));
        assertThrows(Exception.class, () -> ks.importKey(ks.exportKey(a, "pw", "pw"), "pw", "pw")); // one file an account
        ks.deleteAccount(a, "pw");
        assertThrows(Exception.class, () -> ks.unlock(a, "pw"));
    }
}
