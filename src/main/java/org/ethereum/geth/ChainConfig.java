/*
 * Holds three chain settings as native field accessors: two block numbers as longs and one boolean
 * flag. Unlike the other proxies here, equals, hashCode and toString read these values through the
 * native getters, so two proxies with the same three values compare equal and hash alike.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class ChainConfig extends Seq.Proxy
{
    /**
     * Private; instances come only from this class or native code.
     */
    private ChainConfig(final Seq.Ref ref) { super(ref); }

    public final native long getHomesteadBlock();
    /**
     * Writes straight through to the native field; there is no range check on the Java side.
     */
    public final native void setHomesteadBlock(long v);

    public final native long getDAOForkBlock();
    public final native void setDAOForkBlock(long v);

    public final native boolean getDAOForkSupport();
    /**
     * The only boolean field; equals and hashCode both use it.
     */
    public final native void setDAOForkSupport(boolean v);

    public boolean equals(Object o) {
        if (o == null || !(o instanceof ChainConfig)) {
            return false;
        }
        ChainConfig that = (ChainConfig)o;

        // Compares in field order and stops at the first mismatch, so equals makes at most six
        // native getter calls.
        if (getHomesteadBlock() != that.getHomesteadBlock()) {
            return false;
        }
        if (getDAOForkBlock() != that.getDAOForkBlock()) {
            return false;
        }
        if (getDAOForkSupport() != that.getDAOForkSupport()) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // The values are boxed into a Long, a Long and a Boolean, so equal configs give equal
        // hashes.
        return Arrays.hashCode(new Object[] {
            getHomesteadBlock(),
            getDAOForkBlock(),
            getDAOForkSupport()
        });
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ChainConfig").append("{");

        // Every field is followed by a comma, so with values 1, 2 and true the result is
        // "ChainConfig{HomesteadBlock:1,DAOForkBlock:2,DAOForkSupport:true,}", trailing comma
        // included.
        b.append("HomesteadBlock:").append(getHomesteadBlock()).append(",");
        b.append("DAOForkBlock:").append(getDAOForkBlock()).append(",");
        b.append("DAOForkSupport:").append(getDAOForkSupport()).append(",");

        return b.append("}").toString();
    }
}
