/*
 * A JSONObject subclass that becomes one event entry in the cached command array. The constructor
 * stamps the type tag and the local time, and each setter puts one short key. String fields pass
 * through BasicHelper.checkParameter, so null or empty text becomes "-" and long text is cut to 64
 * characters, or 32 for value. ty and du are stored unchanged.
 */
package com.alnonia.mobiledissector.json;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.util.BasicHelper;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event: type 1 is a one-off event, type 2 a timed event with its duration in seconds.
 */
public class EventCommand extends JSONObject {

	/**
	 * A new command is typed "event:entity", with its occurrence time in "da".
	 */
	public EventCommand() {
		super();
		// A JSONException here is only logged, so the object can still be used even if a key is
		// missing.
		try {
			put("__type", "event:entity");
			// The time has second precision in the device's default time zone, so two commands
			// made in the same second get the same da.
			put("da", BasicHelper.dateTimeFormat(new Date()));
		} catch (JSONException e) {
			TrackerLog.e(Constant.LOGTAG , e.getMessage());
		}
	}

	public void setAction(String action) throws JSONException{
		put("ac", BasicHelper.checkParameter(action, 64));
	}

	public void setCategory(String category) throws JSONException{
		put("ca", BasicHelper.checkParameter(category, 64));
	}

	public void setLabel(String label) throws JSONException{
		put("la", BasicHelper.checkParameter(label, 64));
	}

	/**
	 * The value is stored as text and capped at 32 characters; EventTest expects the int 42 to
	 * arrive as "42".
	 */
	public void setValue(String value) throws JSONException{
		put("va", BasicHelper.checkParameter(value, 32));
	}

	public void setExtend1(String extend1) throws JSONException{
		put("e1", BasicHelper.checkParameter(extend1, 64));
	}

	public void setExtend2(String extend2) throws JSONException{
		put("e2", BasicHelper.checkParameter(extend2, 64));
	}

	public void setType(int type) throws JSONException{
		put("ty", type);
	}

	/**
	 * The caller sets this alongside type 2; the number is stored as given.
	 */
	public void setDuration(int duration) throws JSONException{
		put("du", duration);
	}
}
