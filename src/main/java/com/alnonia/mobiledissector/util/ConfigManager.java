/*
 * Process-wide static settings with defaults from Constant, changed by the host app through
 * setters and read by the library through getters. The fields are plain statics with no
 * synchronization, and they last for the whole process, which is why HostTestBase resets them
 * before each test.
 */
package com.alnonia.mobiledissector.util;

import com.alnonia.mobiledissector.configuration.Constant;

import java.util.ArrayList;

/**
 * Names of the host app's manifest meta-data, and the settings that the host app sets.
 */
public class ConfigManager {
    /**
     * Only the manifest meta-data key names live here; looking them up is done elsewhere.
     */
    public static final String APPKEY = "APPKEY";
    public static final String CHANNEL = "CHANNEL";
    public static final String APPVERSION = "APPVERSION";

    /**
     * Stays true until setValuableThreshold is called, which tells readers whether the two
     * thresholds still hold Constant's defaults.
     */
    private static boolean defaultSetting = true;
    private static int pvNumberThreshold = Constant.PV_NUMBER;
    private static int sessionDurationThreshold = Constant.SESSION_DURATION;
    /**
     * Starts as null, and getPropertyList returns null until setPropertyList is called.
     */
    private static ArrayList<String> propertyList = null;
    private static int policyType = Constant.POLICY_CACHE;
    private static String collectAddress = Constant.DEFAULT_CONFIG_ADDRESS;
    private static String bugReportAddress = Constant.BUGREPORTADDRESS;

    /**
     * A session counts as valuable from pvNumber page views or sessionDuration seconds on; -1
     * turns that test off.
     */
    public static void setValuableThreshold(int pvNumber, int sessionDuration) {
        pvNumberThreshold = pvNumber;
        sessionDurationThreshold = sessionDuration;
        defaultSetting = false;
    }

    public static boolean isDefaultSetting() {
        return defaultSetting;
    }

    public static int getPvNumberThreshold() {
        return pvNumberThreshold;
    }

    public static int getSessionDurationThreshold() {
        return sessionDurationThreshold;
    }

    /**
     * Custom parameters c1 to c5 of the launch command.
     */
    public static void setPropertyList(ArrayList<String> list) {
        // Stores the caller's own list, so later changes the caller makes to it show up here.
        propertyList = list;
    }

    public static ArrayList<String> getPropertyList() {
        return propertyList;
    }

    /**
     * Constant.POLICY_CACHE or Constant.POLICY_INTIME.
     */
    public static void setPolicyType(int type) {
        // Stored as given with no range check; SendPolicy treats any value other than
        // POLICY_INTIME as caching.
        policyType = type;
    }

    public static int getPolicyType() {
        return policyType;
    }

    public static void setCollectAddress(String address) {
        // Read on every send, so a change applies from the next RecordSender.send onward.
        collectAddress = address;
    }

    public static String getCollectAddress() {
        return collectAddress;
    }

    public static void setBugReportAddress(String address) {
        bugReportAddress = address;
    }

    public static String getBugReportAddress() {
        return bugReportAddress;
    }
}
