/*
 * Proxies one native value slot that can hold many kinds of data. For each kind there is a
 * setDefault method, and for most kinds there is also a getter and setter pair. The class has no
 * Java fields: all state lives on the native side behind the Seq.Ref, so every call crosses the
 * native boundary and reads or writes that shared value.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * Interface represents a struct of native interface.
 */
public final class Interface extends Seq.Proxy {
    /**
     * The constructor is private, so instances only arise by wrapping an existing Seq.Ref.
     */
    private Interface(Seq.Ref ref) { super(ref); }
    
    /**
     * Methods come in groups per value kind. The plural kinds Binaries and Bools have only a
     * setDefault method here.
     */
    public native void setDefaultBinary();
    public native byte[] getBinary();
    public native void setBinary(byte[] value);
    public native void setDefaultBinaries();
    public native void setDefaultAddress();
    public native Address getAddress();
    public native void setAddress(Address value);
    public native void setDefaultAddresses();
    public native Addresses getAddresses();
    public native void setAddresses(Addresses value);
    public native void setDefaultBigInt();
    public native BigInt getBigInt();
    public native void setBigInt(BigInt value);
    public native void setDefaultBigInts();
    public native BigInts getBigInts();
    public native void setBigInts(BigInts value);
    public native void setDefaultBool();
    public native boolean getBool();
    public native void setBool(boolean value);
    public native void setDefaultBools();
    public native void setDefaultHash();
    public native Hash getHash();
    public native void setHash(Hash value);
    public native void setDefaultHashes();
    public native Hashes getHashes();
    public native void setHashes(Hashes value);
    /**
     * Signed widths map to Java primitives of the same size: byte for 8 bits, short for 16, int
     * for 32 and long for 64.
     */
    public native void setDefaultInt8();
    public native byte getInt8();
    public native void setInt8(byte value);
    public native void setDefaultInt16();
    public native short getInt16();
    public native void setInt16(short value);
    public native void setDefaultInt32();
    public native int getInt32();
    public native void setInt32(int value);
    public native void setDefaultInt64();
    public native long getInt64();
    public native void setInt64(long value);
    /**
     * The unsigned widths use BigInt instead of a primitive. For example, an unsigned 64-bit value
     * above 9223372036854775807 would not fit in a Java long.
     */
    public native void setDefaultUint8();
    public native BigInt getUint8();
    public native void setUint8(BigInt value);
    public native void setDefaultUint16();
    public native BigInt getUint16();
    public native void setUint16(BigInt value);
    public native void setDefaultUint32();
    public native BigInt getUint32();
    public native void setUint32(BigInt value);
    public native void setDefaultUint64();
    public native BigInt getUint64();
    public native void setUint64(BigInt value);
    public native void setDefaultString();
    public native String getString();
    public native void setString(String value);
    public native void setDefaultStrings();
    public native Strings getStrings();
    public native void setStrings(Strings value);
    /**
     * Only the runtime type is tested, so any two Interface proxies are equal, whatever native
     * value each one wraps.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Interface)) {
            return false;
        }
        return true;
    }
    /**
     * Hashing an empty array gives one constant for every instance, which keeps hashCode
     * consistent with equals.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    /**
     * Prints only the type name, Interface{}, and reads no native value.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Interface").append("{");
        return b.append("}").toString();
    }
}
