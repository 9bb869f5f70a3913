/*
 * Robolectric tests that call EventThread.run directly on the test thread and then read the cache
 * through WrapCache to check the JSON each event leaves behind. HostTestBase sets the cache
 * policy, so commands stay in the cache instead of being posted at once.
 */
package com.alnonia.mobiledissector.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alnonia.mobiledissector.HostTestBase;
import com.alnonia.mobiledissector.collector.event.EventManager;
import com.alnonia.mobiledissector.collector.event.EventThread;
import com.alnonia.mobiledissector.json.CommandInfo;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EventTest extends HostTestBase {

    /**
     * Returns null for an empty cache, just as readCommandInfo does.
     */
    private CommandInfo cached() {
        return new WrapCache(context).readCommandInfo();
    }

    @Test
    public void oneOffEventIsCachedAsTypeOne() throws Exception {
        // run() is called instead of start(), so the command is already cached before the next
        // line runs.
        new EventThread(context, "buy", "shop", "apple", 42, "red", "big").run();
        // The four-argument form leaves both extras unset, and checkParameter stores each of them
        // as "-".
        new EventThread(context, "view", "shop", "pear", 7).run();

        CommandInfo commands = cached();
        assertEquals(2, commands.length());
        JSONObject first = commands.getJSONObject(0);
        assertEquals("event:entity", first.getString("__type"));
        assertEquals(1, first.getInt("ty"));
        assertEquals("buy", first.getString("ac"));
        assertEquals("shop", first.getString("ca"));
        assertEquals("apple", first.getString("la"));
        // The int 42 comes back as the text "42" because EventCommand stores the value as a
        // string.
        assertEquals("42", first.getString("va"));
        assertEquals("red", first.getString("e1"));
        assertEquals("big", first.getString("e2"));
        JSONObject second = commands.getJSONObject(1);
        assertEquals("-", second.getString("e1"));
        assertEquals("-", second.getString("e2"));
    }

    @Test
    public void timedEventIsCachedOnceWithItsDuration() throws Exception {
        // startEvent caches nothing; it only returns an id for the later end.
        int id = EventManager.startEvent("play", "game", "level1", 3, "x", null);
        assertNull(cached());
        // Sleeping for more than a second makes the whole-second duration come out as 1.
        Thread.sleep(1100);
        new EventThread(context, id).run();
        // Ending the same id a second time must add no command, and ending an unknown id must add
        // none either.
        new EventThread(context, id).run();
        new EventThread(context, id + 1000).run();

        CommandInfo commands = cached();
        assertEquals(1, commands.length());
        JSONObject event = commands.getJSONObject(0);
        assertEquals(2, event.getInt("ty"));
        // 1100 ms truncated to whole seconds gives 1.
        assertEquals(1, event.getInt("du"));
        assertEquals("play", event.getString("ac"));
        assertEquals("3", event.getString("va"));
        assertEquals("x", event.getString("e1"));
        assertEquals("-", event.getString("e2"));
    }

    @Test
    public void endingAnEventBeforeAnyStartIsIgnored() {
        // Clears EventManager's static list, so no event started by another test can still exist.
        ReflectionHelpers.setStaticField(EventManager.class, "eventlist", null);
        // With no list at all, ending an id must neither throw nor cache anything.
        EventManager.endEvent(1, context);
        assertNull(cached());
    }
}
