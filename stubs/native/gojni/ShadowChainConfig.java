// Stand-in for the native library gojni: ChainConfig, the fork settings of a chain.
package gojni;

import org.ethereum.geth.ChainConfig;
import org.robolectric.annotation.*;

@Implements(value = ChainConfig.class, isInAndroidSdk = false)
public class ShadowChainConfig {
    /** The value behind a ChainConfig; a new one has every fork at block 0 and no DAO fork support. */
    static final class Cfg {
        long homesteadBlock, daoForkBlock;
        boolean daoForkSupport;
    }

    @RealObject private ChainConfig self;

    private Cfg c() { return Go.val(self); }

    @Implementation protected long getHomesteadBlock() { return c().homesteadBlock; }
    @Implementation protected void setHomesteadBlock(long v) { c().homesteadBlock = v; }
    @Implementation protected long getDAOForkBlock() { return c().daoForkBlock; }
    @Implementation protected void setDAOForkBlock(long v) { c().daoForkBlock = v; }
    @Implementation protected boolean getDAOForkSupport() { return c().daoForkSupport; }
    @Implementation protected void setDAOForkSupport(boolean v) { c().daoForkSupport = v; }
}
