/*
 * Tests HeaderProvider.getHeader, which fills a Header from manifest metadata, the WrapCache
 * session id and send counter, and ConfigManager settings. The va flag depends on page views added
 * to the cache and on ConfigManager.setValuableThreshold. The flag is kept in the cache, so once
 * it turns 1 it stays 1 until writeIsValuable(false) resets it.
 */
package com.alnonia.mobiledissector.collector.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.alnonia.mobiledissector.HostTestBase;
import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.json.Header;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.util.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderProviderTest extends HostTestBase {

    /**
     * Adds the given number of page views, each with duration 3, and then reads va. Counts build
     * up across calls on the same cache, so calling with 4 and then 1 gives five page views in
     * all.
     */
    private int valuable(WrapCache cache, int pageViews) throws Exception {
        for (int i = 0; i < pageViews; i++) {
            cache.addCommandInfo(new PVProvider(context).getComplatePV("page", 3));
        }
        return HeaderProvider.getHeader(context).getInt("va");
    }

    @Test
    public void headerCarriesAppKeySessionSendNumberAndPolicy() throws Exception {
        metaData("1.0").putString("APPKEY", "  key  ");
        WrapCache cache = new WrapCache(context);
        cache.addSendNumber();
        ConfigManager.setPolicyType(Constant.POLICY_INTIME);

        Header header = HeaderProvider.getHeader(context);
        // The APPKEY value is trimmed: "  key  " becomes "key".
        assertEquals("key", header.getString("ak"));
        assertEquals(cache.readSessionID(), header.getSessionId());
        assertEquals(1, header.getInt("sn"));
        assertEquals(Constant.POLICY_INTIME, header.getInt("po"));
        assertEquals(0, header.getInt("ie"));
        assertEquals(0, header.getInt("va"));
    }

    @Test
    public void sessionBecomesValuableByPageViewsOrDuration() throws Exception {
        metaData("1.0").putString("APPKEY", "key");
        WrapCache cache = new WrapCache(context);
        // With the default thresholds, four page views leave va at 0 and the fifth turns it on.
        assertEquals(0, valuable(cache, 4));
        assertEquals(1, valuable(cache, 1));

        cache.writeIsValuable(false);
        // With both thresholds at -1, five more page views no longer turn the flag on.
        ConfigManager.setValuableThreshold(-1, -1);
        assertEquals(0, valuable(cache, 5));
        ConfigManager.setValuableThreshold(11, -1);
        // After one more page view va is 1, and it stays 1 with no new page view because the cache
        // keeps it.
        assertEquals(1, valuable(cache, 1));
        assertEquals(1, valuable(cache, 0));

        cache.writeIsValuable(false);
        // A second threshold of 0 gives va = 1 without any page view.
        ConfigManager.setValuableThreshold(-1, 0);
        assertEquals(1, valuable(cache, 0));
    }

    @Test
    public void missingAppKeyIsReportedAndTheHeaderKeepsWhatWasSet() throws Exception {
        metaData("1.0");
        Header header = HeaderProvider.getHeader(context);
        assertEquals(new WrapCache(context).readSessionID(), header.getSessionId());
        // Without APPKEY the header has neither ak nor va, but still carries the session id, and a
        // report is posted to /bug.
        assertFalse(header.has("ak"));
        assertFalse(header.has("va"));
        assertNotNull(nextPost("/bug"));
    }
}
