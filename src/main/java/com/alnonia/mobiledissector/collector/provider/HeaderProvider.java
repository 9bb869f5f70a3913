/*
 * Builds the Header attached to records: session duration and id, send number, current policy
 * type, the app key from the manifest, and whether the session is valuable. isSessionValuable
 * keeps that answer in the WrapCache once either a page-view count or a session-duration threshold
 * is reached, using built-in constants or configured thresholds. The header starts with IsEnd
 * false, and LaunchProvider sets it true for the last record.
 */
package com.alnonia.mobiledissector.collector.provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alnonia.mobiledissector.collector.SessionManager;
import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.json.Header;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.policy.PolicyManager;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.ConfigManager;

public class HeaderProvider {

    public static Header getHeader(Context activity) {

        WrapCache cache = new WrapCache(activity);
        //get appkey from metadata
        Header header = new Header();
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            SessionManager sm = SessionManager.getInstance();
            header.setDuration(sm.getSessionDuration());
            header.setIsEnd(Constant.FALSE);
            header.setPolicy(PolicyManager.getCurrentPolicy(activity).getPolicyType());
            header.setSessionId(cache.readSessionID());
            header.setSN(cache.getSendNumber());
            // The manifest must carry the app key; a missing key makes trim throw, and the header
            // is returned only partly filled.
            header.setAppKey(bundle.getString(ConfigManager.APPKEY).trim());
            header.setValuable(isSessionValuable(activity));
        } catch (Exception ex) {
            ExceptionSender exSender = new ExceptionSender(activity);
            exSender.handleError("JSONException in HeaderProvider"+ex.getLocalizedMessage(), Constant.ERROR, ex, activity);
        }
        return header;
    }

    private static int isSessionValuable(Context activity) {
        WrapCache cache = new WrapCache(activity);
        SessionManager sm = SessionManager.getInstance();

        // Once written as true, the flag stays true in the cache, so the thresholds are not
        // checked again.
        if (cache.readIsValuable()) {
            return Constant.TRUE;
        }
        // Default settings use Constant.PV_NUMBER and Constant.SESSION_DURATION. Custom settings
        // use ConfigManager values, where -1 turns that test off.
        if (ConfigManager.isDefaultSetting()) {
            if (cache.readPVNumber() >= Constant.PV_NUMBER) {
                cache.writeIsValuable(true);
                return Constant.TRUE;
            }

            if (sm.getSessionDuration() >= Constant.SESSION_DURATION) {
                cache.writeIsValuable(true);
                return Constant.TRUE;
            }
        }
        else {
            // For example, with a threshold of 5, a stored count of 5 or more makes the session
            // valuable and writes the flag.
            if (ConfigManager.getPvNumberThreshold() != -1 && cache.readPVNumber() >= ConfigManager.getPvNumberThreshold()) {
                cache.writeIsValuable(true);
                return Constant.TRUE;
            }

            if (ConfigManager.getSessionDurationThreshold() != -1 && sm.getSessionDuration() >= ConfigManager.getSessionDurationThreshold()) {
                cache.writeIsValuable(true);
                return Constant.TRUE;
            }
        }

        // Neither threshold was reached and nothing is written, so a later call evaluates again.
        return Constant.FALSE;
    }
}
