/*
 * Tracks timed events in memory. startEvent records the start time and other fields under a new
 * integer id. endEvent later removes that entry, computes the elapsed seconds and stores an
 * EventCommand of type 2 in the WrapCache. Both methods are static synchronized, so the shared map
 * and the id counter are touched by one thread at a time. A started event that is never ended
 * stays in the map, and ending an unknown or already ended id does nothing.
 */
package com.alnonia.mobiledissector.collector.event;

import android.content.Context;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.json.EventCommand;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

public final class EventManager {
    /**
     * Created lazily by the first startEvent; being static, pending events live only as long as
     * the process.
     */
    private static HashMap<Integer,EventInfo> eventlist = null;
    /**
     * Next id to hand out; it starts at 1 and grows by one per startEvent.
     */
    private static int eventId = 1;

    public static synchronized int startEvent(String action, String category, String label, int value, String ext1,String ext2){
        EventInfo event = new EventInfo();
        event.setAction(action);
        event.setCategory(category);
        event.setLabel(label);
        event.setStartTime(new Date());
        event.setValue(value);
        event.setExtend1(ext1);
        event.setExtend2(ext2);
        if(eventlist == null)
            eventlist = new HashMap<Integer,EventInfo>();
        eventlist.put(eventId,event);
        // Post-increment returns the current id and advances the counter for the next call.
        return eventId++;
    }

    public static synchronized void endEvent(int eventId, Context context){
        EventInfo event = eventlist == null ? null : eventlist.get(eventId);
        if (event == null){
            return;
        }
        // The entry is removed before the command is built, so a second endEvent for the same id
        // returns early even if this one hits a JSON error.
        eventlist.remove(eventId);
        EventCommand eventCommand = new EventCommand();
        try {
            eventCommand.setAction(event.getAction());
            eventCommand.setCategory(event.getCategory());
            eventCommand.setLabel(event.getLabel());
            eventCommand.setValue(String.valueOf(event.getValue()));
            eventCommand.setType(2);
            eventCommand.setExtend1(event.getExtend1());
            eventCommand.setExtend2(event.getExtend2());
            Date start = event.getStartTime();
            Date end = new Date();
            // Elapsed whole seconds, truncated: a start at 10000 ms and an end at 12900 ms gives
            // 2. A clock set backwards could give a negative value, so it is clamped to 0.
            int duration=(int)((end.getTime()-start.getTime()) / 1000);
            if (duration < 0) duration = 0;
            eventCommand.setDuration(duration);

            WrapCache cache = new WrapCache(context);
            cache.addCommandInfo(eventCommand);
        } catch (JSONException ex) {
            TrackerLog.e(Constant.LOGTAG,ex.getLocalizedMessage());
        }
    }
}
