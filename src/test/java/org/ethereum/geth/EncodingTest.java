package org.ethereum.geth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.web3j.crypto.*;
import org.web3j.rlp.*;
import org.web3j.utils.Numeric;

@RunWith(RobolectricTestRunner.class)
public class EncodingTest {
    static final ECKeyPair KEY = ECKeyPair.create(BigInteger.TEN.pow(30));
    static final String FROM = Keys.toChecksumAddress(Keys.getAddress(KEY)), TO = "0x" + "ab".repeat(20);
    /** A transaction as ganache's eth_getTransactionByHash gave it. */
    static final String TX = """
        {"hash":"0x90ceab0adffeb08b7b6598dcd2ec1ebe52a678cec9a0e938719b093e956b42dc","type":"0x0","nonce":"0x1",
        "from":"0x395b807eb42973f6ad49451cefb31a90f0ceff85","to":"%s","value":"0x3e8","gas":"0x5228",
        "gasPrice":"0x77359400","input":"0x0102","v":"0xa96",
        "r":"0x241d507351e0af68da0bfc420b1fed742ae5f8ae690e196e2e9ac7e6ffc4a100",
        "s":"0x68f0897bc1e3f1ef4a689f9fc338691e6686d43a96283ac4b59b43212cfea243"}""".formatted(TO);

    /** A web3j signature in the form withSignature takes: [R || S || recovery id]. */
    static byte[] sign(Hash hash) {
        Sign.SignatureData s = Sign.signMessage(hash.getBytes(), KEY, false);
        byte[] sig = Arrays.copyOf(s.getR(), 65);
        System.arraycopy(s.getS(), 0, sig, 32, 32);
        sig[64] = (byte) (s.getV()[0] - 27);
        return sig;
    }

    static Transaction transfer(Address fees) throws Exception {
        return Geth.newTransaction(7, Geth.newAddressFromHex(TO), Geth.newBigInt(1000), 21032, Geth.newBigInt(20),
            fees, fees, fees == null ? null : Geth.newBigInt(5), new byte[] {1, 2});
    }

    @Test
    public void transactionsSignAndRoundTrip() throws Exception {
        Transaction tx = transfer(null), fees = transfer(Geth.newAddressFromHex("0x" + "cd".repeat(20)));
        BigInt chain = Geth.newBigInt(1337);
        Transaction signed = tx.withSignature(sign(tx.withSignature(new byte[65], chain).getSigHash()), chain);
        assertEquals(FROM, signed.getFrom(chain).getHex());
        assertArrayEquals(TransactionEncoder.signMessage(RawTransaction.createTransaction(BigInteger.valueOf(7),
            BigInteger.valueOf(20), BigInteger.valueOf(21032), TO, BigInteger.valueOf(1000), "0x0102"), 1337,
            Credentials.create(KEY)), signed.encodeRLP());
        assertEquals(21032 * 20 + 1000 + 5, fees.getCost().getInt64());
        Transaction ganache = Geth.newTransactionFromJSON(TX);
        assertEquals(TX.substring(9, 75), ganache.getHash().getHex());
        assertEquals("0x395b807eb42973f6ad49451cefb31a90f0ceff85", ganache.getFrom().getHex().toLowerCase());
        Transaction creation = Geth.newContractCreation(0, null, 9, null, null);
        for (Transaction t : new Transaction[] {signed, fees.withSignature(sign(fees.getSigHash())),
                creation.withSignature(sign(creation.getSigHash()), null), ganache}) {
            for (Transaction back : new Transaction[] {Geth.newTransactionFromRLP(t.encodeRLP()), new Transaction(t.encodeJSON())}) {
                assertEquals(t.getHash().getHex(), back.getHash().getHex());
                assertEquals(t.getFrom().getHex(), back.getFrom().getHex());
            }
        }
    }

    @Test
    public void receiptRoundTrips() throws Exception {
        String h = "\"0x" + "33".repeat(32) + "\"", log = """
            {"address":"0x%s","topics":[%s],"data":"0x0304","blockNumber":"0x2","transactionHash":%s,
            "transactionIndex":"0x0","blockHash":%s,"logIndex":"0x0","removed":false}""".formatted("11".repeat(20), h, h, h);
        Receipt r = Geth.newReceiptFromJSON("""
            {"transactionHash":%s,"cumulativeGasUsed":"0x5228","gasUsed":"0x5208","contractAddress":null,"logs":[%s],
            "logsBloom":"0x%s","status":"0x1","type":"0x0"}""".formatted(h, log, "00".repeat(256)));
        Receipt back = Geth.newReceiptFromRLP(r.encodeRLP());
        assertEquals(1, back.getStatus());
        assertEquals(0x5228, back.getCumulativeGasUsed());
        assertArrayEquals(r.encodeRLP(), new Receipt(back.encodeRLP()).encodeRLP());
        assertEquals(r.encodeJSON(), new Receipt(r.encodeJSON()).encodeJSON());
    }

    /** Block 3 of a ganache chain, as its eth_getBlockByNumber gave it, and the same in RLP. */
    @Test
    public void blocksAndHeadersDecode() throws Exception {
        ObjectNode json = (ObjectNode) new ObjectMapper().readTree("""
            {"parentHash":"0x88c58e73225298e4be29b839bf9a4dcd8d9ece2fc540cd276037c8d307e49662",
            "sha3Uncles":"0x1dcc4de8dec75d7aab85b567b6ccd41ad312451b948a7413f0a142fd40d49347","miner":"0x%s",
            "stateRoot":"0xb457d13bb9ad3d5ccbd6138860d6be1d921e0da2bb6b3c3431f17cdbf1495440",
            "transactionsRoot":"0x2b8f487d20a399fe772edae0b5e20f4551773b0d74a4c639953569cb6d02650b",
            "receiptsRoot":"0xe9c505bc24bbe8eee06563c521ab1361161d10f65180d051d08f7572a89bc091","logsBloom":"0x%s",
            "difficulty":"0x0","number":"0x3","gasLimit":"0x1c9c380","gasUsed":"0x5228","timestamp":"0x6b1d69ee",
            "extraData":"0x","mixHash":"0x4770a7aec8b0ac30a5f3305cae8413be8bda9a41f090ab222468a60289ccaae0",
            "nonce":"0x0000000000000000","baseFeePerGas":"0x27f03e80",
            "withdrawalsRoot":"0x56e81f171bcc55a6ff8345e692c0f86e5b48e01b996cadc001622fb5e363b421"}"""
            .formatted("00".repeat(20), "00".repeat(256)));
        List<RlpType> header = new ArrayList<>();
        json.fields().forEachRemaining(e -> header.add(Set.of("difficulty", "number", "gasLimit", "gasUsed", "timestamp",
            "baseFeePerGas").contains(e.getKey()) ? RlpString.create(Numeric.toBigInt(e.getValue().asText()))
            : RlpString.create(Numeric.hexStringToByteArray(e.getValue().asText()))));
        json.put("totalDifficulty", "0x0").putArray("transactions").add(new ObjectMapper().readTree(TX));
        json.putArray("uncles");
        Transaction tx = Geth.newTransactionFromJSON(TX);
        byte[] rlp = RlpEncoder.encode(new RlpList(new RlpList(header), RlpDecoder.decode(tx.encodeRLP()), new RlpList()));
        String hash = "0x79fbbc12fc05cc5ae6440976de499be0ae1d805fd6db478c8683e3b91e8aac71";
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
        assertThrows(Exception.class, () -> unsigned.withSignature(new byte[64], null));
        for (String json : new String[] {"not json", "[]", "{}", "{\"nonce\":\"zz\"}"}) {
            assertThrows(Exception.class, () -> new Transaction(json));
            assertThrows(Exception.class, () -> Geth.newReceiptFromJSON(json));
            assertThrows(Exception.class, () -> Geth.newBlockFromJSON(json));
            assertThrows(Exception.class, () -> Geth.newHeaderFromJSON(json));
        }
        byte[] good = unsigned.encodeRLP();
        for (byte[] rlp : new byte[][] {Arrays.copyOf(good, good.length - 1), {1, 2}, {(byte) 0xc1, 1}}) {
            assertThrows(Exception.class, () -> Geth.newTransactionFromRLP(rlp));
            assertThrows(Exception.class, () -> new Receipt(rlp));
            assertThrows(Exception.class, () -> Geth.newBlockFromRLP(rlp));
            assertThrows(Exception.class, () -> Geth.newHeaderFromRLP(rlp));
        }
    }
}
