/*
 * Keeps the pending commands as the text of one JSON array under Constant.COMMANDINFO, with the
 * session counters beside it. Every add reads the whole array, appends to it and writes it back,
 * so concurrent adders have to be serialized through CacheLock, or one write can overwrite
 * another. RecordSender reads the array, clears it after a successful post and raises the send
 * number; SendPolicy reads it only to count commands. Every write uses commit, so the data is on
 * storage when each method returns.
 */
package com.alnonia.mobiledissector.sender.localstorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.json.CommandInfo;
import com.alnonia.mobiledissector.json.PVCommand;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local cache: the commands not yet sent and the session state, in the SharedPreferences
 * file Constant.ALLRECORD.
 */
public class WrapCache {
    private final SharedPreferences prefs;

    public WrapCache(Context context) {
        prefs = context.getSharedPreferences(Constant.ALLRECORD, Context.MODE_PRIVATE);
    }

    /**
     * Appends the command to the cached ones. A page view also counts towards PVNUMBER.
     */
    public void addCommandInfo(JSONObject command) throws JSONException {
        // A missing key starts from "[]". Stored text that does not parse throws JSONException out
        // of this method, and then nothing is written.
        CommandInfo commands = new CommandInfo(prefs.getString(Constant.COMMANDINFO, "[]"));
        commands.put(command);
        SharedPreferences.Editor editor = prefs.edit().putString(Constant.COMMANDINFO, commands.toString());
        // Only objects of the PVCommand class count here; a plain JSONObject carrying __type
        // "pv:entity" does not.
        if (command instanceof PVCommand) {
            // readPVNumber reads the stored value, not this pending edit, so a stored 3 becomes 4.
            editor.putInt(Constant.PVNUMBER, readPVNumber() + 1);
        }
        // The array and the page-view count go into one commit, so they change together.
        editor.commit();
    }

    /**
     * Returns null when nothing is cached, or when the stored text does not parse.
     */
    public CommandInfo readCommandInfo() {
        String stored = prefs.getString(Constant.COMMANDINFO, null);
        if (stored == null) {
            return null;
        }
        try {
            CommandInfo commands = new CommandInfo(stored);
            // A missing key and the empty array "[]" both count as nothing cached, so callers only
            // need to test for null.
            return commands.length() == 0 ? null : commands;
        } catch (JSONException e) {
            TrackerLog.e(Constant.LOGTAG, e.getLocalizedMessage());
            return null;
        }
    }

    public void clearCommandInfo() {
        prefs.edit().remove(Constant.COMMANDINFO).commit();
    }

    /**
     * The stored session id; the first call stores a new random one.
     */
    public String readSessionID() {
        // Once stored, the id lasts across process restarts until the preferences are cleared;
        // nothing in this class renews it.
        String sessionId = prefs.getString(Constant.SESSIONID, null);
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            prefs.edit().putString(Constant.SESSIONID, sessionId).commit();
        }
        return sessionId;
    }

    public int getSendNumber() {
        return prefs.getInt(Constant.SENDNUMBER, 0);
    }

    public void addSendNumber() {
        // Reads, adds one and writes back, so a stored 5 becomes 6.
        prefs.edit().putInt(Constant.SENDNUMBER, getSendNumber() + 1).commit();
    }

    public int readPVNumber() {
        return prefs.getInt(Constant.PVNUMBER, 0);
    }

    public boolean readIsValuable() {
        // Returns false until writeIsValuable has stored a value.
        return prefs.getBoolean(Constant.ISVALUABLE, false);
    }

    public void writeIsValuable(boolean valuable) {
        prefs.edit().putBoolean(Constant.ISVALUABLE, valuable).commit();
    }
}
