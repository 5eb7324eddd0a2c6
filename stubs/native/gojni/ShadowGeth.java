// Stand-in for the native library gojni: Geth's package-level functions.
package gojni;

import java.math.BigInteger;
import org.ethereum.geth.Address;
import org.ethereum.geth.BigInt;
import org.ethereum.geth.Block;
import org.ethereum.geth.Context;
import org.ethereum.geth.Geth;
import org.ethereum.geth.Hash;
import org.ethereum.geth.Header;
import org.ethereum.geth.Receipt;
import org.ethereum.geth.Transaction;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Geth.class, isInAndroidSdk = false)
public class ShadowGeth {
    @Implementation
    protected static void _init() {}

    @Implementation
    protected static String encodeToHex(byte[] b) {
        return Go.hex(b);
    }

    @Implementation
    protected static byte[] decodeFromHex(String s) throws Exception {
        return Go.unhex(s);
    }

    // Values and lists (job 1).

    @Implementation
    protected static Address newAddressFromBytes(byte[] bytes) throws Exception {
        return Go.wrap(Address.class, Go.sized(bytes, 20, "address"));
    }

    @Implementation
    protected static Address newAddressFromHex(String hex) throws Exception {
        return newAddressFromBytes(Go.unhex(hex));
    }

    @Implementation
    protected static Hash newHashFromBytes(byte[] bytes) throws Exception {
        return Go.wrap(Hash.class, Go.sized(bytes, 32, "hash"));
    }

    @Implementation
    protected static Hash newHashFromHex(String hex) throws Exception {
        return newHashFromBytes(Go.unhex(hex));
    }

    @Implementation
    protected static BigInt newBigInt(long x) {
        return Go.newBig(BigInteger.valueOf(x));
    }

    @Implementation
    protected static Context newContext() {
        return Go.wrap(Context.class, new ShadowContext.Ctx(Long.MAX_VALUE));
    }

    // Node configuration, presets and logging (jobs 2 and 3).

    // Encodings (job 8).

    @Implementation
    protected static Transaction newTransaction(long nonce, Address to, BigInt amount, long gasLimit, BigInt gasPrice,
            Address feeCurrency, Address gatewayFeeRecipient, BigInt gatewayFee, byte[] data) {
        return new Transaction(nonce, to, amount, gasLimit, gasPrice, feeCurrency, gatewayFeeRecipient, gatewayFee, data);
    }

    @Implementation
    protected static Transaction newContractCreation(long nonce, BigInt amount, long gasLimit, BigInt gasPrice, byte[] data) {
        return new Transaction(nonce, null, amount, gasLimit, gasPrice, null, null, null, data);
    }

    @Implementation
    protected static Transaction newTransactionFromJSON(String json) throws Exception {
        return new Transaction(json);
    }

    @Implementation
    protected static Transaction newTransactionFromRLP(byte[] bytes) throws Exception {
        return new Transaction(bytes);
    }

    @Implementation
    protected static Receipt newReceiptFromJSON(String json) throws Exception {
        return new Receipt(json);
    }

    @Implementation
    protected static Receipt newReceiptFromRLP(byte[] bytes) throws Exception {
        return new Receipt(bytes);
    }

    @Implementation
    protected static Block newBlockFromJSON(String json) throws Exception {
        return Go.wrap(Block.class, ShadowBlock.blockFromJSON(Codec.parse(json)));
    }

    @Implementation
    protected static Block newBlockFromRLP(byte[] bytes) throws Exception {
        return Go.wrap(Block.class, ShadowBlock.blockFromRLP(Codec.decode(bytes)));
    }

    @Implementation
    protected static Header newHeaderFromJSON(String json) throws Exception {
        return Go.wrap(Header.class, ShadowHeader.fromJSON(Codec.parse(json)));
    }

    @Implementation
    protected static Header newHeaderFromRLP(byte[] bytes) throws Exception {
        return Go.wrap(Header.class, ShadowHeader.fromRLP(Codec.decode(bytes)));
    }

    // Keys (job 9).

    // Node and client (jobs 4 to 7).

    // Contracts (job 10).

    // Whisper (job 11).
}
