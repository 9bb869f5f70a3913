/*
 * Tests the send path started by EventThread. The event is added to the WrapCache, and the policy
 * in ConfigManager decides whether the cached record is posted to /collect. Only a post the server
 * accepts empties the cache and raises the send number; a failed or unreachable post leaves the
 * commands in the cache. EventThread.run is called directly, so the whole path finishes before the
 * assertions.
 */
package com.alnonia.mobiledissector.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnonia.mobiledissector.HostTestBase;
import com.alnonia.mobiledissector.collector.event.EventThread;
import com.alnonia.mobiledissector.collector.provider.LaunchProvider;
import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.json.EventCommand;
import com.alnonia.mobiledissector.json.LaunchCommand;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.ConfigManager;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendPolicyTest extends HostTestBase {
    private WrapCache cache;

    @Before
    public void setUp() {
        // APPKEY is set before the cache is created, so every posted header carries ak.
        metaData("1.0").putString("APPKEY", "key");
        cache = new WrapCache(context);
    }

    @Test
    public void inTimePolicyPostsTheRecordAndEmptiesTheCache() throws Exception {
        ConfigManager.setPolicyType(Constant.POLICY_INTIME);
        new EventThread(context, "buy", "shop", "apple", 42).run();

        String body = nextPost("/collect");
        assertNotNull(body);
        // The raw body is checked as text because key order matters here: __type must be the first
        // key of each command.
        assertTrue(body, body.contains("\"commands\":[{\"__type\":\"event:entity\","));
        JSONObject record = new JSONObject(body);
        assertEquals("key", record.getJSONObject("header").getString("ak"));
        assertEquals(Constant.POLICY_INTIME, record.getJSONObject("header").getInt("po"));
        assertEquals("buy", record.getJSONArray("commands").getJSONObject(0).getString("ac"));
        // A successful post empties the cache and counts exactly one send.
        assertNull(cache.readCommandInfo());
        assertEquals(1, cache.getSendNumber());
    }

    @Test
    public void cachePolicyWaitsForMaxCommands() throws Exception {
        // Without setPolicyType the event stays in the cache instead of being posted.
        new EventThread(context, "buy", "shop", "apple", 42).run();
        assertEquals(1, cache.readCommandInfo().length());
        // The loop starts at 2 because one event is already cached, so it leaves MAXCOMMANDS - 1
        // commands. The next event brings the count to MAXCOMMANDS and triggers a single post of
        // all of them.
        for (int i = 2; i < Constant.MAXCOMMANDS; i++) {
            cache.addCommandInfo(new EventCommand());
        }
        new EventThread(context, "buy", "shop", "apple", 42).run();
        assertEquals(Constant.MAXCOMMANDS, new JSONObject(nextPost("/collect")).getJSONArray("commands").length());
        assertNull(cache.readCommandInfo());
        assertEquals(1, cache.getSendNumber());
    }

    @Test
    public void failedPostKeepsTheCache() throws Exception {
        // A 500 answer makes the post fail, so the command stays cached and the send number stays
        // 0.
        status = 500;
        ConfigManager.setPolicyType(Constant.POLICY_INTIME);
        new EventThread(context, "buy", "shop", "apple", 42).run();
        assertNotNull(nextPost("/collect"));
        assertEquals(1, cache.readCommandInfo().length());
        assertEquals(0, cache.getSendNumber());

        // With the server stopped the post can't connect, and the new event joins the one already
        // kept, making two.
        server.stop(0);
        new EventThread(context, "buy", "shop", "apple", 42).run();
        assertEquals(2, cache.readCommandInfo().length());
    }

    @Test
    public void expiredRecordIsDroppedUnsent() throws Exception {
        LaunchCommand launch = LaunchProvider.generalLaunchCommand(context);
        // A launch 31 days old makes the whole cached record expired. It is dropped without a post
        // and without counting a send.
        launch.setOccurDate(new Date(System.currentTimeMillis() - 31L * 24 * 3600 * 1000));
        cache.addCommandInfo(launch);
        ConfigManager.setPolicyType(Constant.POLICY_INTIME);
        new EventThread(context, "buy", "shop", "apple", 42).run();
        assertNull(cache.readCommandInfo());
        assertEquals(0, cache.getSendNumber());
        assertNull(nextPost("/collect"));
    }

    @Test
    public void errorIsReportedToTheBugReportAddress() throws Exception {
        // handleError posts to the bug address a JSON report with the message, the level name, the
        // stack text and the SDK version and type.
        new ExceptionSender(context).handleError("it broke", Constant.ERROR, new IllegalStateException("boom"), context);
        JSONObject report = new JSONObject(nextPost("/bug"));
        assertEquals("it broke", report.getString("message"));
        assertEquals("ERROR", report.getString("level"));
        assertTrue(report.getString("stack").contains("IllegalStateException: boom"));
        assertEquals(Constant.SDKVERSION, report.getString("sdkversion"));
        assertEquals(Constant.SDKTYPE, report.getString("sdktype"));
    }
}
