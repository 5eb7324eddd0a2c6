/*
 * Checks that hex encoding and decoding round-trip for empty, zero, high-bit and text bytes. It
 * also checks that decoding accepts either case, while odd-length or non-hex input throws.
 */
package org.ethereum.geth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HexTest {
    @Test
    public void hexRoundTrips() throws Exception {
        byte[][] cases = {{}, {0}, {(byte) 0xff, 0x10, 0x0a}, "geth".getBytes()};
        for (byte[] b : cases) {
            assertArrayEquals(b, Geth.decodeFromHex(Geth.encodeToHex(b)));
        }
        // Leading zero bytes are kept, and the output is lower case with a 0x prefix.
        assertEquals("0x00ff10", Geth.encodeToHex(new byte[] {0, (byte) 0xff, 0x10}));
        assertArrayEquals(new byte[] {(byte) 0xab, (byte) 0xcd}, Geth.decodeFromHex("0xABcd"));
    }

    @Test
    public void badHexIsRefused() {
        assertThrows(Exception.class, () -> Geth.decodeFromHex("0xabc"));
        assertThrows(Exception.class, () -> Geth.decodeFromHex("0xzz"));
    }
}
