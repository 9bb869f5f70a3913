/*
 * A single static logger over android.util.Log at error level; callers pass Constant.LOGTAG as the
 * tag.
 */
package com.alnonia.mobiledissector.util;

import android.util.Log;

/**
 * Logging for the library. A null message, as getLocalizedMessage() may give, is logged as "null".
 */
public class TrackerLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
