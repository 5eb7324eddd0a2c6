/*
 * Checks that transactions, receipts, blocks and headers decode from JSON and RLP and encode back
 * unchanged. It uses values produced outside this library: a ganache transaction and block, and
 * signatures made with web3j. KEY, FROM, TX, sign and transfer are shared with the contract and
 * key-store tests, which rely on the same fixed key and sender. The last test feeds malformed or
 * incomplete input to each decoder and expects it to throw.
 */
package org.ethereum.geth;

import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.math.BigInteger;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.web3j.crypto.*;
import org.web3j.rlp.*;
import org.web3j.utils.Numeric;

@RunWith(RobolectricTestRunner.class)
public class EncodingTest {
    /**
     * A fixed private key of 10^30, so FROM is the same address on every run.
     */
    static final ECKeyPair KEY = ECKeyPair.create(BigInteger.TEN.pow(30));
    static final String FROM = Keys.toChecksumAddress(Keys.getAddress(KEY)), TO = "0x" + "ab".repeat(20);
    /** An EIP-155 transaction as ganache's eth_getTransactionByHash gave it. */
    static final String TX = """
        {"hash":"0x90ceab0adffeb08b7b6598dcd2ec1ebe52a678cec9a0e938719b093e956b42dc","nonce":"0x1",
        "to":"%s","value":"0x3e8","gas":"0x5228","gasPrice":"0x77359400","input":"0x0102","v":"0xa96",
        "r":"0x241d507351e0af68da0bfc420b1fed742ae5f8ae690e196e2e9ac7e6ffc4a100",
        "s":"0x68f0897bc1e3f1ef4a689f9fc338691e6686d43a96283ac4b59b43212cfea243"}""".formatted(TO);

    /** web3j's signature as [R || S || recovery id]. */
    static byte[] sign(Hash hash) {
        // Passing false tells web3j the input is already a hash and must not be hashed again.
        Sign.SignatureData s = Sign.signMessage(hash.getBytes(), KEY, false);
        // Lays out 65 bytes as R in bytes 0 to 31, S in 32 to 63, and web3j's v minus 27 at byte
        // 64, which turns 27 or 28 into recovery id 0 or 1.
        byte[] sig = Arrays.copyOf(s.getR(), 65);
        System.arraycopy(s.getS(), 0, sig, 32, 32);
        sig[64] = (byte) (s.getV()[0] - 27);
        return sig;
    }

    static Transaction transfer(Address fees) throws Exception {
        // Nonce 7, value 1000, gas 21032, gas price 20 and data {1, 2}; a non-null fees fills the
        // three address slots and adds a BigInt of 5.
        return Geth.newTransaction(7, Geth.newAddressFromHex(TO), Geth.newBigInt(1000), 21032, Geth.newBigInt(20),
            fees, fees, fees == null ? null : Geth.newBigInt(5), new byte[] {1, 2});
    }

    @Test
    public void transactionsSignAndRoundTrip() throws Exception {
        Transaction tx = transfer(null), fees = transfer(Geth.newAddressFromHex(TO)), ganache = new Transaction(TX);
        BigInt chain = Geth.newBigInt(1337);
        // The hash to sign comes from a copy carrying a placeholder signature and chain id 1337,
        // so the signature is tied to that chain, as getFrom(chain) then confirms.
        Transaction signed = tx.withSignature(sign(tx.withSignature(new byte[65], chain).getSigHash()), chain);
        assertEquals(FROM, signed.getFrom(chain).getHex());
        // 21032 * 20 = 420640; adding the 1000 value and the 5 gives 421645.
        assertEquals(21032 * 20 + 1000 + 5, fees.getCost().getInt64());
        // TX opens with {"hash":" (9 characters), so characters 9 to 74 are the 66-character hash:
        // 0x and 64 digits.
        assertEquals(TX.substring(9, 75), ganache.getHash().getHex());
        // getHex gives the mixed-case checksummed form, as the FROM comparison shows, so it is
        // lowered to match this lower-case address.
        assertEquals("0x395b807eb42973f6ad49451cefb31a90f0ceff85", ganache.getFrom().getHex().toLowerCase());
        Transaction creation = Geth.newContractCreation(0, null, 9, null, null);
        // The four cases are an EIP-155 signature, a parsed ganache transaction, a fee-bearing
        // transaction signed without a chain id, and a signed contract creation; each must keep
        // its hash and sender through RLP and through JSON.
        for (Transaction t : new Transaction[] {signed, ganache, fees.withSignature(sign(fees.getSigHash())),
                creation.withSignature(sign(creation.getSigHash()), null)}) {
            for (Transaction back : new Transaction[] {Geth.newTransactionFromRLP(t.encodeRLP()), new Transaction(t.encodeJSON())}) {
                assertEquals(t.getHash().getHex(), back.getHash().getHex());
                assertEquals(t.getFrom().getHex(), back.getFrom().getHex());
            }
        }
    }

    @Test
    public void receiptsRoundTrip() throws Exception {
        // The log's topic reuses the transaction hash through %1$s, and the bloom is 256 zero
        // bytes.
        Receipt r = Geth.newReceiptFromJSON("""
            {"transactionHash":"%s","cumulativeGasUsed":"0x5228","gasUsed":"0x5208","contractAddress":null,"logs":[{"address":
            "%s","topics":["%1$s"],"data":"0x0304","logIndex":"0x0"}],"logsBloom":"0x%s","status":"0x1"}"""
            .formatted(TX.substring(9, 75), TO, "00".repeat(256)));
        Receipt back = Geth.newReceiptFromRLP(r.encodeRLP());
        assertEquals(1, back.getStatus());
        assertEquals(0x5228, back.getCumulativeGasUsed());
        // Decoding and re-encoding RLP must give the same bytes, and the JSON must survive a round
        // trip unchanged.
        assertArrayEquals(r.encodeRLP(), back.encodeRLP());
        assertEquals(r.encodeJSON(), new Receipt(r.encodeJSON()).encodeJSON());
    }

    /** A ganache genesis block as eth_getBlockByNumber gave it, and the same in RLP. */
    @Test
    public void blocksAndHeadersDecode() throws Exception {
        String empty = "0x56e81f171bcc55a6ff8345e692c0f86e5b48e01b996cadc001622fb5e363b421";
        ObjectNode json = (ObjectNode) new ObjectMapper().readTree("""
            {"parentHash":"%s","sha3Uncles":"0x1dcc4de8dec75d7aab85b567b6ccd41ad312451b948a7413f0a142fd40d49347",
            "miner":"0x%s","stateRoot":"0xe0456ead7df2b12f71b687ad40ec667e8d89a9df4ea01ab45f08dc94de3d6091",
            "transactionsRoot":"%s","receiptsRoot":"%3$s","logsBloom":"0x%s","difficulty":"0x0","number":"0x0",
            "gasLimit":"0x1c9c380","gasUsed":"0x0","timestamp":"0x6b1d6964","extraData":"0x",
            "mixHash":"0x608a2be75589319364d0a30a561c15acc046dc3906bd4325636d3728024e5b21","nonce":"0x0000000000000000",
            "baseFeePerGas":"0x3b9aca00","withdrawalsRoot":"%3$s"}""".formatted("0x" + "00".repeat(32), "00".repeat(20), empty, "00".repeat(256)));
        List<RlpType> header = new ArrayList<>();
        // Turns each JSON field, in the order written, into one header item. Names matching the
        // pattern become integers and the rest become raw bytes, so nonce stays 8 bytes and
        // extraData stays empty. Reordering the keys reorders the RLP and changes the hash.
        json.fields().forEachRemaining(e -> header.add(e.getKey().matches("difficulty|number|gas.*|timestamp|base.*")
            ? RlpString.create(Numeric.toBigInt(e.getValue().asText())) : RlpString.create(Numeric.hexStringToByteArray(e.getValue().asText()))));
        // These are added only after the header list is built, so uncles and transactions stay out
        // of the header.
        json.putArray("uncles");
        json.putArray("transactions").add(new ObjectMapper().readTree(TX));
        Transaction tx = new Transaction(TX);
        // The block is [header, transactions, uncles]; RlpDecoder.decode returns a list around the
        // decoded transaction, which serves as the one-item transaction list.
        byte[] rlp = RlpEncoder.encode(new RlpList(new RlpList(header), RlpDecoder.decode(tx.encodeRLP()), new RlpList()));
        String hash = "0x1ac3a1e133815f6d5d6c26d6b5bb8c6c180e67b029104db611c0eba1ebd8b413";
        for (Block b : new Block[] {Geth.newBlockFromJSON(json.toString()), Geth.newBlockFromRLP(rlp)}) {
            assertEquals(hash, b.getHeader().getHash().getHex());
            assertEquals(tx.getFrom().getHex(), b.getTransaction(tx.getHash()).getFrom().getHex());
        }
        assertEquals(hash, Geth.newHeaderFromJSON(json.toString()).getHash().getHex());
        assertEquals(hash, Geth.newHeaderFromRLP(RlpEncoder.encode(new RlpList(header))).getHash().getHex());
    }

    @Test
    public void refusedInputsThrow() throws Exception {
        Transaction unsigned = transfer(null);
        assertThrows(Exception.class, unsigned::getFrom);
        assertThrows(Exception.class, () -> new Transaction(TX).getFrom(Geth.newBigInt(1))); // signed for 1337
        // A 64-byte signature lacks the recovery byte and is refused.
        assertThrows(Exception.class, () -> unsigned.withSignature(new byte[64], null));
        for (String json : new String[] {"not json", "{}"}) {
            assertThrows(Exception.class, () -> new Transaction(json));
            assertThrows(Exception.class, () -> Geth.newReceiptFromJSON(json));
            assertThrows(Exception.class, () -> Geth.newBlockFromJSON(json));
            assertThrows(Exception.class, () -> Geth.newHeaderFromJSON(json));
        }
        byte[] good = unsigned.encodeRLP();
        for (byte[] rlp : new byte[][] {Arrays.copyOf(good, good.length - 1), {1, 2}}) {
            assertThrows(Exception.class, () -> Geth.newTransactionFromRLP(rlp));
            assertThrows(Exception.class, () -> new Receipt(rlp));
            assertThrows(Exception.class, () -> Geth.newBlockFromRLP(rlp));
            assertThrows(Exception.class, () -> Geth.newHeaderFromRLP(rlp));
        }
    }
}
