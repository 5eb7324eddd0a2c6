// Stand-in for the native library gojni: what the list shadows share.
package gojni;

import java.util.ArrayList;

/** A list's value is an ArrayList of its items' values. */
public final class Lists {
    private Lists() {}

    /** The item at index; an index out of range throws. */
    public static Object at(Object proxy, long index) throws Exception {
        ArrayList<Object> list = Go.val(proxy);
        if (index < 0 || index >= list.size()) {
            throw new Exception("index out of range: " + index);
        }
        return list.get((int) index);
    }

    public static void set(Object proxy, long index, Object value) throws Exception {
        at(proxy, index);
        Go.<ArrayList<Object>>val(proxy).set((int) index, value);
    }

    public static long size(Object proxy) { return Go.<ArrayList<?>>val(proxy).size(); }
}
