/*
 * Holds a record's commands as a JSON array of objects tagged by "__type". getLaunchCommand
 * returns a new LaunchCommand parsed from the first "launch:entity" element, so edits to it do not
 * change this array; it returns null if none matches or a JSON error, such as a missing "__type",
 * ends the scan.
 */
package com.alnonia.mobiledissector.json;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.util.TrackerLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Command
 */
public class CommandInfo extends JSONArray {
	public CommandInfo() {
		super();
	}
	
	public CommandInfo(String commands) throws JSONException {
		super(commands);
	}

	public LaunchCommand getLaunchCommand() {
		LaunchCommand launchCommand = null;
		try {
			for (int i = 0; i < length(); i++) {
				JSONObject command = (JSONObject) get(i);
				String type = command.getString("__type");
				if (type.equals("launch:entity")) {
					launchCommand = new LaunchCommand(command.toString());
					break;
				}
			}
		} catch (JSONException e) {
			TrackerLog.e(Constant.LOGTAG, e.getMessage());
		}
		return launchCommand;
	}
}
