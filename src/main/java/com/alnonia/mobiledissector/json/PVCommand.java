/*
 * A JSONObject subclass for one page-view entry in the cached command array, built the same way as
 * EventCommand. The constructor adds the tag and timestamp, and the setters add the title and the
 * duration.
 */
package com.alnonia.mobiledissector.json;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.util.BasicHelper;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page view: its title and how long the page was shown, in seconds.
 */
public class PVCommand extends JSONObject {

	/**
	 * A new command is typed "pv:entity", with its occurrence time in "da".
	 */
	public PVCommand() {
		super();
		try {
			put("__type", "pv:entity");
			put("da", BasicHelper.dateTimeFormat(new Date()));
		} catch (JSONException e) {
			TrackerLog.e(Constant.LOGTAG , e.getMessage());
		}
	}

	public void setTitle(String title) throws JSONException{
		// A null or empty title becomes "-", and a title longer than 128 characters is cut to its
		// first 128.
		put("ti", BasicHelper.checkParameter(title, 128));
	}

	public void setPageDuration(int duration) throws JSONException{
		// Stored as given. WrapCache.addCommandInfo counts every PVCommand toward PVNUMBER,
		// whatever duration it carries.
		put("pd", duration);
	}
}
