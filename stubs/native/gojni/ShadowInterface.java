// Stand-in for the native library gojni: Interface, one typed value for a contract call.
package gojni;

import java.math.BigInteger;
import java.util.ArrayList;
import org.ethereum.geth.*;
import org.robolectric.annotation.*;

@Implements(value = Interface.class, isInAndroidSdk = false)
public class ShadowInterface {
    /** The value behind an Interface: kind, the X of the last setDefaultX or setX, and its value. */
    public static final class Value {
        public String kind;
        public Object v;
    }

    @RealObject private Interface self;

    private void set(String kind, Object v) {
        Value x = Go.val(self);
        x.kind = kind;
        x.v = v;
    }

    /** The value held when it is of that kind, else the zero given. */
    @SuppressWarnings("unchecked")
    private <T> T get(String kind, T zero) {
        // A getter asking for a kind other than the one last set gets the given zero here (false,
        // 0 or null), while the library's getters assert the held Go type and fail on a mismatch.
        Value x = Go.val(self);
        return kind.equals(x.kind) ? (T) x.v : zero;
    }

    private static Go.Box<BigInteger> zero() { return new Go.Box<>(BigInteger.ZERO); }

    @Implementation protected void setDefaultBinary() { set("Binary", new byte[0]); }
    @Implementation protected byte[] getBinary() { return Go.copy(get("Binary", null)); }
    @Implementation protected void setBinary(byte[] v) { set("Binary", Go.copy(v)); }
    @Implementation protected void setDefaultBinaries() { set("Binaries", new ArrayList<>()); }
    @Implementation protected void setDefaultAddress() { set("Address", new byte[20]); }
    @Implementation protected Address getAddress() { return Go.wrap(Address.class, get("Address", null)); }
    @Implementation protected void setAddress(Address v) { set("Address", Go.val(v)); }
    @Implementation protected void setDefaultAddresses() { set("Addresses", new ArrayList<>()); }
    @Implementation protected Addresses getAddresses() { return Go.wrap(Addresses.class, get("Addresses", null)); }
    @Implementation protected void setAddresses(Addresses v) { set("Addresses", Go.val(v)); }
    @Implementation protected void setDefaultBigInt() { set("BigInt", zero()); }
    @Implementation protected BigInt getBigInt() { return Go.wrap(BigInt.class, get("BigInt", null)); }
    @Implementation protected void setBigInt(BigInt v) { set("BigInt", Go.val(v)); }
    @Implementation protected void setDefaultBigInts() { set("BigInts", new ArrayList<>()); }
    @Implementation protected BigInts getBigInts() { return Go.wrap(BigInts.class, get("BigInts", null)); }
    @Implementation protected void setBigInts(BigInts v) { set("BigInts", Go.val(v)); }
    @Implementation protected void setDefaultBool() { set("Bool", false); }
    @Implementation protected boolean getBool() { return get("Bool", false); }
    @Implementation protected void setBool(boolean v) { set("Bool", v); }
    @Implementation protected void setDefaultBools() { set("Bools", new ArrayList<>()); }
    @Implementation protected void setDefaultHash() { set("Hash", new byte[32]); }
    @Implementation protected Hash getHash() { return Go.wrap(Hash.class, get("Hash", null)); }
    @Implementation protected void setHash(Hash v) { set("Hash", Go.val(v)); }
    @Implementation protected void setDefaultHashes() { set("Hashes", new ArrayList<>()); }
    @Implementation protected Hashes getHashes() { return Go.wrap(Hashes.class, get("Hashes", null)); }
    @Implementation protected void setHashes(Hashes v) { set("Hashes", Go.val(v)); }
    @Implementation protected void setDefaultInt8() { set("Int8", (byte) 0); }
    @Implementation protected byte getInt8() { return get("Int8", (byte) 0); }
    @Implementation protected void setInt8(byte v) { set("Int8", v); }
    @Implementation protected void setDefaultInt16() { set("Int16", (short) 0); }
    @Implementation protected short getInt16() { return get("Int16", (short) 0); }
    @Implementation protected void setInt16(short v) { set("Int16", v); }
    @Implementation protected void setDefaultInt32() { set("Int32", 0); }
    @Implementation protected int getInt32() { return get("Int32", 0); }
    @Implementation protected void setInt32(int v) { set("Int32", v); }
    @Implementation protected void setDefaultInt64() { set("Int64", 0L); }
    @Implementation protected long getInt64() { return get("Int64", 0L); }
    @Implementation protected void setInt64(long v) { set("Int64", v); }
    @Implementation protected void setDefaultUint8() { set("Uint8", zero()); }
    @Implementation protected BigInt getUint8() { return Go.wrap(BigInt.class, get("Uint8", null)); }
    @Implementation protected void setUint8(BigInt v) { set("Uint8", Go.val(v)); }
    @Implementation protected void setDefaultUint16() { set("Uint16", zero()); }
    @Implementation protected BigInt getUint16() { return Go.wrap(BigInt.class, get("Uint16", null)); }
    @Implementation protected void setUint16(BigInt v) { set("Uint16", Go.val(v)); }
    @Implementation protected void setDefaultUint32() { set("Uint32", zero()); }
    @Implementation protected BigInt getUint32() { return Go.wrap(BigInt.class, get("Uint32", null)); }
    @Implementation protected void setUint32(BigInt v) { set("Uint32", Go.val(v)); }
    @Implementation protected void setDefaultUint64() { set("Uint64", zero()); }
    @Implementation protected BigInt getUint64() { return Go.wrap(BigInt.class, get("Uint64", null)); }
    @Implementation protected void setUint64(BigInt v) { set("Uint64", Go.val(v)); }
    @Implementation protected void setDefaultString() { set("String", ""); }
    @Implementation protected String getString() { return get("String", null); }
    @Implementation protected void setString(String v) { set("String", v); }
    @Implementation protected void setDefaultStrings() { set("Strings", new ArrayList<>()); }
    @Implementation protected Strings getStrings() { return Go.wrap(Strings.class, get("Strings", null)); }
    @Implementation protected void setStrings(Strings v) { set("Strings", Go.val(v)); }
}
