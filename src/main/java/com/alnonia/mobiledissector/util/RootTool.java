/*
 * Checks for root with two heuristics: the build's TAGS, and a fixed list of directories probed
 * for a file named su. Any single hit returns true.
 */
package com.alnonia.mobiledissector.util;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted: a test-keys build or an su binary in a known place.
 */
public class RootTool {
    /**
     * Each entry ends with a slash so that appending "su" gives a full path such as
     * "/system/xbin/su".
     */
    private static final String[] SU_PATHS = {"/system/bin/", "/system/xbin/", "/sbin/",
            "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"};

    public boolean isDeviceRooted() {
        String tags = Build.TAGS;
        // Build.TAGS can be null, so it is checked before contains is called.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
