/*
 * Handle to a native event subscription. Its only operation, unsubscribe, acts on the native
 * object behind the Seq.Ref.
 */
package org.ethereum.geth;

import go.Seq;

/**
 * Subscription represents an event subscription.
 */
public final class Subscription extends Seq.Proxy {
    private Subscription(Seq.Ref ref) { super(ref); }
    
    /**
     * Returns nothing, so the outcome of the call is not visible from Java.
     */
    public native void unsubscribe();
    /**
     * Only the type is tested, so any two Subscription proxies are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Subscription)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    /**
     * Prints Subscription{} and no native state.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Subscription").append("{");
        return b.append("}").toString();
    }
}
