// Stand-in for the native library gojni: Subscription, a running event subscription.
package gojni;

import org.ethereum.geth.Subscription;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The value behind a Subscription is what ends it. */
@Implements(value = Subscription.class, isInAndroidSdk = false)
public class ShadowSubscription {
    @RealObject private Subscription self;

    @Implementation
    protected void unsubscribe() {
        Go.<Runnable>val(self).run();
    }
}
