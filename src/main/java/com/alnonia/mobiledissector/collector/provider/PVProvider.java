package com.alnonia.mobiledissector.collector.provider;

import android.content.Context;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.json.PVCommand;
import com.alnonia.mobiledissector.util.TrackerLog;

import org.json.JSONException;

/**
 * page view provider
 */
public class PVProvider {
	/**
	 * Its class name becomes the page title when no title is given.
	 */
	private Context _context;

	public PVProvider(Context context) {
		this._context = context;
	}

	/**
	 * get page view info
	 * @param title page title
	 * @param duration page duration
	 * @return page view info
	 */
	public PVCommand getComplatePV(String title,int duration) {
		// A JSONException while filling the command is logged, and the partly filled command is
		// still returned.
		PVCommand pvCommand = new PVCommand();
		try {
			if(title==null){
				pvCommand.setTitle(_context.getClass().getName());
			}
			else {
				pvCommand.setTitle(title);
			}
			pvCommand.setPageDuration(duration);
		} catch (JSONException ex) {
			TrackerLog.e(Constant.LOGTAG, ex.getLocalizedMessage());
		}
		return pvCommand;
	}
}
