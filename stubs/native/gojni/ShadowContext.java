// Stand-in for the native library gojni: Context, a deadline that calls honour.
package gojni;

import org.ethereum.geth.Context;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = Context.class, isInAndroidSdk = false)
public class ShadowContext {
    /** The value behind a Context: its deadline in Unix milliseconds, Long.MAX_VALUE for none. */
    public static final class Ctx {
        public final long deadline;

        public Ctx(long deadline) {
            this.deadline = deadline;
        }

        /** Milliseconds left before the deadline; throws once it has passed. */
        public long remaining() throws Exception {
            long left = deadline == Long.MAX_VALUE ? Long.MAX_VALUE : deadline - System.currentTimeMillis();
            if (left <= 0) {
                throw new Exception("context deadline exceeded");
            }
            return left;
        }

        /** The Ctx behind a Context proxy; null stands for the background context. */
        public static Ctx of(Context context) {
            return context == null ? new Ctx(Long.MAX_VALUE) : Go.val(context);
        }
    }

    @RealObject private Context self;

    private Context derive(long deadline) {
        return Go.wrap(Context.class, new Ctx(Math.min(Go.<Ctx>val(self).deadline, deadline)));
    }

    @Implementation
    protected Context withCancel() {
        return derive(Long.MAX_VALUE);
    }

    @Implementation
    protected Context withDeadline(long secPart, long nsecPart) {
        // Nanoseconds are cut to whole milliseconds here, while Go's context keeps its deadline to
        // the nanosecond.
        return derive(secPart * 1000 + nsecPart / 1_000_000);
    }

    @Implementation
    protected Context withTimeout(long nsec) {
        return derive(System.currentTimeMillis() + nsec / 1_000_000);
    }
}
