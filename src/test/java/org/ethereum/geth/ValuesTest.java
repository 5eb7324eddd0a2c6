/*
 * Checks the binding's value types and lists. An address set into a list is kept as given, while
 * an item got from a list is the list's own. Sized lists hold empty items, and Stats, Interface,
 * option and message objects keep what is set on them. Byte arrays are copied both ways across the
 * native side. refusedInputs checks that wrong lengths, bad hex, out-of-range indexes and
 * malformed enode URLs throw.
 */
package org.ethereum.geth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValuesTest {
    /**
     * 64 repeats of a1 give the 128 hex digits of a node ID.
     */
    static final String ENODE = "enode://" + "a1".repeat(64) + "@127.0.0.1:30303";

    @Test
    public void valuesListsAndOptions() throws Exception {
        Address a = Geth.newAddressFromHex("0x" + "11".repeat(20));
        Addresses as = Geth.newAddresses(2);
        as.set(1, a);
        a.setHex("0x" + "22".repeat(20)); // the list keeps the address it was given
        // Read through getBytes and hex so the stored bytes, not the changed object, are compared.
        assertEquals("0x" + "11".repeat(20), Geth.encodeToHex(as.get(1).getBytes()));
        BigInts bs = Geth.newBigInts(1);
        bs.get(0).setInt64(5); // a handed-out item is the list's own
        assertEquals(5, bs.get(0).getInt64());
        Topics ts = Geth.newTopics(1);
        // A Topics item is a whole Hashes list.
        ts.set(0, Geth.newHashes(2));
        assertEquals(2, ts.get(0).size());
        Enodes es = Geth.newEnodes(2);
        assertNotNull(es.get(1)); // a sized list's items are empty, not missing
        // A query suffix and a bracketed IPv6 host are both accepted.
        es.set(0, Geth.newEnode(ENODE + "?discport=0"));
        es.set(1, Geth.newEnode(ENODE.replace("127.0.0.1", "[::1]")));
        assertEquals(2, es.size());
        PeerInfo peer = new PeerInfo();
        // A fresh PeerInfo gives empty strings from every string getter and an empty caps list, so
        // the concatenation is empty.
        assertEquals("", peer.getID() + peer.getName() + peer.getEnode() + peer.getLocalAddress()
                + peer.getRemoteAddress() + peer.getPurposes());
        assertEquals(0, peer.getCaps().size());

        Stats st = Geth.newStats();
        st.setInt("peers", 3);
        st.setBool("syncing", true);
        assertEquals("3", st.getValue("peers"));
        Strings keys = st.getStatsKeys();
        // Keys in insertion order, space separated in brackets; the int value reads back as the
        // string "3".
        assertEquals("[peers syncing]", keys.string());
        // The keys list can be changed.
        keys.set(1, "head");
        assertEquals("head", keys.get(1));

        Interface i = Geth.newInterface();
        i.setDefaultUint64();
        assertEquals(0, i.getUint64().getInt64());
        i.setString("x");
        assertEquals("x", i.getString());
        // Setting a string replaced the uint64, so the holder keeps one typed value at a time.
        assertNull(i.getUint64());
        Interfaces is = Geth.newInterfaces(1);
        is.get(0).setInt32(-7);
        assertEquals(-7, is.get(0).getInt32());

        TransactOpts to = Geth.newTransactOpts();
        to.setNonce(4);
        to.setGasPrice(Geth.newBigInt(9));
        assertEquals(4, to.getNonce());
        assertEquals(9, to.getGasPrice().getInt64());
        CallOpts co = Geth.newCallOpts();
        co.setGasLimit(50000);
        assertEquals(50000, co.getGasLimit());
        CallMsg m = Geth.newCallMsg();
        assertNull(m.getTo());
        m.setTo(a);
        m.setGas(21000);
        assertEquals(a.getHex(), m.getTo().getHex());
        assertEquals(21000, m.getGas());
        byte[] data = {1};
        m.setData(data);
        i.setBinary(data);
        data[0] = 2; // bytes cross to the native side as a copy, and come back as one
        // Writing into returned arrays changes nothing stored, so both reads below still give 1.
        m.getData()[0] = 3;
        i.getBinary()[0] = 3;
        assertArrayEquals(new byte[] {1, 1}, new byte[] {m.getData()[0], i.getBinary()[0]});
        FilterQuery q = Geth.newFilterQuery();
        // getFromBlock hands out the query's own BigInt, so setting it changes the query.
        q.getFromBlock().setInt64(8);
        assertEquals(8, q.getFromBlock().getInt64());
        assertEquals(0, q.getTopics().size());
    }

    @Test
    public void refusedInputs() throws Exception {
        // 19 and 33 bytes are one off the 20 of an address and 32 of a hash.
        assertThrows(Exception.class, () -> Geth.newAddressFromBytes(new byte[19]));
        assertThrows(Exception.class, () -> Geth.newHashFromBytes(new byte[33]));
        assertThrows(Exception.class, () -> Geth.newAddressFromHex("0x" + "zz".repeat(20)));
        Addresses as = Geth.newAddresses(1);
        // Index 1 equals the size, so it is out of range.
        assertThrows(Exception.class, () -> as.get(1));
        assertThrows(Exception.class, () -> Geth.newHashesEmpty().get(0));
        assertThrows(Exception.class, () -> Geth.newEnodes(2).set(2, Geth.newEnode(ENODE)));
        // Each URL breaks one part: scheme, an ID one byte short, no port, non-hex digits, a
        // trailing path; the URL is the failure message.
        for (String url : new String[] {"http://127.0.0.1:30303", ENODE.replace("a1@", "@"),
                ENODE.replace(":30303", ""), ENODE.replace("a1", "zz"), ENODE + "/x"}) {
            assertThrows(url, Exception.class, () -> Geth.newEnode(url));
        }
    }
}
