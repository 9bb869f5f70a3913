/*
 * Holds one policy type. On execute it either sends at once or sends only when the cache has
 * filled up.
 */
package com.alnonia.mobiledissector.sender.policy;

import android.content.Context;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.json.CommandInfo;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.sendmethod.RecordSender;
import com.alnonia.mobiledissector.util.CommandType;

/**
 * Decides when the cache is sent: Constant.POLICY_INTIME at once, Constant.POLICY_CACHE once it
 * holds Constant.MAXCOMMANDS commands.
 */
public class SendPolicy {
    private final int policyType;

    /**
     * Package-private, so code outside this package gets a SendPolicy through PolicyManager.
     */
    SendPolicy(int policyType) {
        this.policyType = policyType;
    }

    public int getPolicyType() {
        return policyType;
    }

    public void execute(CommandType type, Context context) {
        // Any type other than POLICY_INTIME takes the threshold path, not only POLICY_CACHE.
        if (policyType != Constant.POLICY_INTIME) {
            CommandInfo commands = new WrapCache(context).readCommandInfo();
            // An empty cache reads as null and never triggers a send. With a limit of N, N-1
            // cached commands keep waiting.
            if (commands == null || commands.length() < Constant.MAXCOMMANDS) {
                return;
            }
        }
        // Runs on the calling thread, and RecordSender.send posts synchronously, so this blocks
        // until the post finishes.
        new RecordSender(context).send();
    }
}
