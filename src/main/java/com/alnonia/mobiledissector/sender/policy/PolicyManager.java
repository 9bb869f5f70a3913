/*
 * Builds a new SendPolicy on every call from ConfigManager's current policy type, so a later
 * setPolicyType takes effect at the next call.
 */
package com.alnonia.mobiledissector.sender.policy;

import android.content.Context;

import com.alnonia.mobiledissector.util.ConfigManager;

/**
 * Gives the send policy that the host app set through ConfigManager.
 */
public class PolicyManager {
    public static SendPolicy getCurrentPolicy(Context context) {
        return new SendPolicy(ConfigManager.getPolicyType());
    }
}
