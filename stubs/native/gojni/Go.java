// Stand-in for the native library gojni: the "Go side" that the proxies' native methods reach.
package gojni;

import go.Seq;
import java.lang.ref.Reference;
import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The table of native objects by refnum, and the helpers the shadows share. What stands behind a
 * proxy: Address byte[20], Hash byte[32], Bloom byte[256], Nonce byte[8] (changed in place by
 * their setters), BigInt a Box of BigInteger, a list an ArrayList of its items' values (Strings:
 * of String); every other class a value of its shadow's own.
 */
public final class Go {
    private static final Map<Integer, Object> table = new ConcurrentHashMap<>();
    private static final AtomicInteger next = new AtomicInteger(1);

    private Go() {}

    /** A mutable cell, for values that a setter replaces. */
    public static final class Box<T> {
        public volatile T v;

        public Box(T v) {
            this.v = v;
        }
    }

    /** Puts a value in the table and returns its new refnum. */
    public static int put(Object value) {
        int refnum = next.getAndIncrement();
        table.put(refnum, value);
        return refnum;
    }

    static void drop(int refnum) {
        table.remove(refnum);
    }

    /** The value behind a proxy, found by its refnum as native code does; null for null. */
    @SuppressWarnings("unchecked")
    public static <T> T val(Object proxy) {
        if (proxy == null) {
            return null;
        }
        Object value = table.get(((Seq.Proxy) proxy).incRefnum());
        Reference.reachabilityFence(proxy); // else a proxy collected meanwhile takes its entry with it
        if (value == null) {
            throw new IllegalStateException("no native object behind " + proxy.getClass().getSimpleName());
        }
        return (T) value;
    }

    /** A new proxy of the given class for a value, through its (Seq.Ref) or (int) constructor. */
    public static <P> P wrap(Class<P> type, Object value) {
        if (value == null) {
            return null;
        }
        int refnum = put(value);
        try {
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (params.length == 1 && params[0] == int.class) {
                    c.setAccessible(true);
                    return type.cast(c.newInstance(refnum));
                }
                if (params.length == 1 && params[0] == Seq.Ref.class) {
                    Constructor<Seq.Ref> ref = Seq.Ref.class.getDeclaredConstructor(int.class);
                    ref.setAccessible(true);
                    c.setAccessible(true);
                    return type.cast(c.newInstance(ref.newInstance(refnum)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no native constructor in " + type.getName());
    }

    public static BigInteger big(Object bigInt) {
        Box<BigInteger> box = val(bigInt);
        return box == null ? null : box.v;
    }

    public static org.ethereum.geth.BigInt newBig(BigInteger v) {
        return v == null ? null : wrap(org.ethereum.geth.BigInt.class, new Box<>(v));
    }

    public static String hex(byte[] b) {
        StringBuilder s = new StringBuilder("0x");
        for (byte x : b) {
            s.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
        }
        return s.toString();
    }

    /** Decodes hex, with or without 0x; odd length or a non-hex digit throws. */
    public static byte[] unhex(String s) throws Exception {
        String h = s.startsWith("0x") || s.startsWith("0X") ? s.substring(2) : s;
        if (h.length() % 2 != 0) {
            throw new Exception("hex string of odd length: " + s);
        }
        byte[] out = new byte[h.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(h.charAt(2 * i), 16), lo = Character.digit(h.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new Exception("invalid hex string: " + s);
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }

    /** A copy of bytes crossing to or from the native side; null stays null. */
    public static byte[] copy(byte[] b) {
        return b == null ? null : b.clone();
    }

    /** Bytes of an exact length, else the error native code gives. */
    public static byte[] sized(byte[] b, int length, String what) throws Exception {
        if (b == null || b.length != length) {
            throw new Exception(what + " must be " + length + " bytes, not " + (b == null ? 0 : b.length));
        }
        return b.clone();
    }
}
