// Stand-in for the proxies' runtime, which ships with the native library and is not here: the
// small part of it that the proxy classes call, written from those callers.
package go;

import java.lang.ref.Cleaner;

/**
 * Ties each Java proxy to the object behind it on the native side, which is known by a refnum.
 */
public final class Seq {
    static {
        System.loadLibrary("gojni");
    }

    private static final Cleaner cleaner = Cleaner.create();

    private Seq() {}

    /** Empty on purpose: calling it loads this class, and with it the native library. */
    public static void touch() {}

    /** Tells the native side of one more holder of refnum before the number is handed to it. */
    public static void incGoRef(int refnum, Proxy p) {
        incRef(refnum);
    }

    /** Lets the native side drop refnum's object once the proxy p has been collected. */
    public static void trackGoRef(int refnum, Proxy p) {
        cleaner.register(p, () -> destroyRef(refnum));
    }

    private static native void incRef(int refnum);

    private static native void destroyRef(int refnum);

    /** A native object's number, as native code hands it to a proxy's constructor. */
    public static final class Ref {
        public final int refnum;

        Ref(int refnum) {
            this.refnum = refnum;
        }
    }

    /**
     * A Java proxy of a native object. Proxies built from a Ref keep it here; the others hold their
     * own refnum and override incRefnum.
     */
    public abstract static class Proxy {
        private final Ref ref;

        protected Proxy() {
            this.ref = null;
        }

        protected Proxy(Ref ref) {
            this.ref = ref;
            trackGoRef(ref.refnum, this);
        }

        /** Takes a native-side reference and returns the number to hand to native code. */
        public int incRefnum() {
            incGoRef(ref.refnum, this);
            return ref.refnum;
        }
    }
}
