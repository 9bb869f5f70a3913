/*
 * Tests how Record, which holds a Header and a CommandInfo list, serialises itself, stamps the
 * send time and decides expiry. Both the send time and the expiry depend on the launch command
 * returned by CommandInfo.getLaunchCommand. A record without a launch command has nothing to date
 * and is not expired.
 */
package com.alnonia.mobiledissector.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnonia.mobiledissector.util.BasicHelper;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * Milliseconds in a day, as a long so that 31 days (2,678,400,000 ms) doesn't overflow int,
     * whose limit is 2,147,483,647.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * The header holds only session id s1, so the serialised header is exactly {"si":"s1"}.
     */
    private Record record(JSONObject... commands) throws Exception {
        CommandInfo info = new CommandInfo();
        for (JSONObject command : commands) {
            info.put(command);
        }
        Record record = new Record();
        Header header = new Header();
        header.setSessionId("s1");
        record.setHeader(header);
        record.setCommands(info);
        return record;
    }

    private LaunchCommand launchOccurred(long ago) throws Exception {
        LaunchCommand launch = new LaunchCommand();
        launch.setOccurDate(new Date(System.currentTimeMillis() - ago));
        return launch;
    }

    @Test
    public void recordToJSONPutsTypeFirst() throws Exception {
        String json = record(new JSONObject().put("a", 1).put("__type", "event:entity")).recordToJSON();
        // The command was built with a before __type, yet __type comes first in the output.
        assertEquals("{\"header\":{\"si\":\"s1\"},\"commands\":[{\"__type\":\"event:entity\",\"a\":1}]}", json);
    }

    @Test
    public void sendTimeDatesTheLaunchCommandAndMovesItLast() throws Exception {
        Record record = record(new LaunchCommand(), new EventCommand());
        Date sent = new Date(0);
        // Puts the formatted send time in sda on every command and moves the launch command behind
        // the event command.
        record.setRecordSendTime(sent);
        CommandInfo commands = record.getCommands();
        assertEquals("event:entity", commands.getJSONObject(0).getString("__type"));
        assertEquals(BasicHelper.dateTimeFormat(sent), commands.getJSONObject(1).getString("sda"));
        assertEquals(BasicHelper.dateTimeFormat(sent), commands.getLaunchCommand().getString("sda"));
        assertEquals("s1", record.getSessionId());
    }

    @Test
    public void recordExpiresThirtyDaysAfterItsLaunch() throws Exception {
        // Launches 31 days ago are expired and 29 days ago are not. A record holding only an event
        // has no launch command and never counts as expired.
        assertTrue(record(launchOccurred(31 * DAY)).isExpired());
        assertFalse(record(launchOccurred(29 * DAY)).isExpired());
        assertFalse(record(new EventCommand()).isExpired());
        assertNull(record(new EventCommand()).getCommands().getLaunchCommand());
    }
}
