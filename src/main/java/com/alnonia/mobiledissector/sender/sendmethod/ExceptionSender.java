/*
 * Turns a library error into a small JSON report (level, message, stack trace, SDK version and SDK
 * type) and posts it with HttpPoster to ConfigManager's bug-report address. The JSON is built on
 * the calling thread and the post runs on a new thread, so handleError returns without waiting,
 * and network failures never reach the caller.
 */
package com.alnonia.mobiledissector.sender.sendmethod;

import android.content.Context;
import android.util.Log;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.util.ConfigManager;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the library's own errors to the bug-report address.
 */
public class ExceptionSender {

    public ExceptionSender(Context context) {
    }

    /**
     * Logs the message, then POSTs the report on a thread of its own. A failed post is only
     * logged.
     */
    public void handleError(String message, String level, Exception ex, Context context) {
        TrackerLog.e(Constant.LOGTAG, message);
        // Declared final so the anonymous Runnable below can capture it.
        final String report;
        try {
            JSONObject json = new JSONObject();
            json.put("level", level);
            json.put("message", message);
            // Log.getStackTraceString gives an empty string when ex is null, so a report can be
            // sent without an exception.
            json.put("stack", Log.getStackTraceString(ex));
            json.put("sdkversion", Constant.SDKVERSION);
            json.put("sdktype", Constant.SDKTYPE);
            report = json.toString();
        } catch (JSONException e) {
            TrackerLog.e(Constant.LOGTAG, e.getLocalizedMessage());
            return;
        }
        // Read now, on the caller's thread, so a later setBugReportAddress does not change where
        // this report goes.
        final String address = ConfigManager.getBugReportAddress();
        // Each call starts one new thread, which is never joined.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpPoster.post(address, report);
                } catch (IOException e) {
                    TrackerLog.e(Constant.LOGTAG, "Error report not sent: " + e.getLocalizedMessage());
                }
            }
        }).start();
    }
}
