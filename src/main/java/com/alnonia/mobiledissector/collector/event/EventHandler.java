/*
 * Turns a one-off analytics event into an EventCommand of type 1 and appends it to the local
 * WrapCache. processPolicy then lets the current sending policy act on EVENT commands. EventThread
 * calls handleEvent first and processPolicy afterwards, while holding CacheLock.
 */
package com.alnonia.mobiledissector.collector.event;

import android.content.Context;

import com.alnonia.mobiledissector.collector.CommandHandler;
import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.json.EventCommand;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.policy.PolicyManager;
import com.alnonia.mobiledissector.util.CommandType;
import com.alnonia.mobiledissector.util.TrackerLog;

import org.json.JSONException;

public class EventHandler extends CommandHandler {

    @Override
    public void processPolicy(Context context) {
        // The current policy is looked up on every call rather than kept, so a policy change takes
        // effect with the next event.
        PolicyManager.getCurrentPolicy(context).execute(CommandType.EVENT,context);
    }

    public void handleEvent(Context context, String action, String label, int value, String category,String ex1,String ex2) {
        EventCommand eventCommand = new EventCommand();
        try {
            eventCommand.setAction(action);
            eventCommand.setCategory(category);
            eventCommand.setLabel(label);
            // The numeric value is stored as its decimal text; for example 42 becomes "42".
            eventCommand.setValue(Integer.toString(value));
            // Type 1 marks a plain event; EventManager.endEvent writes type 2 for timed events,
            // which also carry a duration.
            eventCommand.setType(1);
            eventCommand.setExtend1(ex1);
            eventCommand.setExtend2(ex2);
            WrapCache cache = new WrapCache(context);
            cache.addCommandInfo(eventCommand);
        } catch (JSONException ex) {
            TrackerLog.e(Constant.LOGTAG,ex.getLocalizedMessage());
        }
    }
}
