/*
 * A JSONObject subclass that carries a record's header fields under two-letter keys. It can be
 * built empty or parsed back from its own text. Int fields are stored as given, while the two
 * string fields pass through checkParameter, so they are never empty and never longer than 64
 * characters.
 */
package com.alnonia.mobiledissector.json;

import com.alnonia.mobiledissector.util.BasicHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header of a record: session, send number, policy and app key.
 */
public class Header extends JSONObject {

	public Header() {
		super();
	}

	public Header(String header) throws JSONException {
		// Throws JSONException when the text is not a JSON object.
		super(header);
	}

	/**
	 * Session duration in seconds.
	 */
	public void setDuration(int duration) throws JSONException{
		put("du", duration);
	}

	/**
	 * 1 for the last record of a session, else 0.
	 */
	public void setIsEnd(int isEnd) throws JSONException{
		put("ie", isEnd);
	}

	public void setPolicy(int policy) throws JSONException{
		put("po", policy);
	}

	public void setSN(int sn) throws JSONException{
		put("sn", sn);
	}

	public void setValuable(int valuable) throws JSONException{
		put("va", valuable);
	}

	public void setSessionId(String sessionId) throws JSONException{
		put("si", BasicHelper.checkParameter(sessionId, 64));
	}

	public String getSessionId() throws JSONException{
		// getString throws JSONException when si was never set, so setSessionId must be called
		// first.
		return getString("si");
	}

	public void setAppKey(String appKey) throws JSONException{
		put("ak", BasicHelper.checkParameter(appKey, 64));
	}
}
