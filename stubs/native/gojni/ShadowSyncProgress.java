// Stand-in for the native library gojni: SyncProgress, how far a syncing node has come.
package gojni;

import org.ethereum.geth.SyncProgress;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The value behind a SyncProgress: long[] {starting, current, highest block, pulled, known states}. */
@Implements(value = SyncProgress.class, isInAndroidSdk = false)
public class ShadowSyncProgress {
    @RealObject private SyncProgress self;

    private long at(int i) {
        return Go.<long[]>val(self)[i];
    }

    @Implementation
    protected long getStartingBlock() {
        return at(0);
    }

    @Implementation
    protected long getCurrentBlock() {
        return at(1);
    }

    @Implementation
    protected long getHighestBlock() {
        return at(2);
    }

    @Implementation
    protected long getPulledStates() {
        return at(3);
    }

    @Implementation
    protected long getKnownStates() {
        return at(4);
    }
}
