/*
 * Declares one abstract step, processPolicy, which a concrete handler fills in using an Android
 * Context; this class holds no state and no behaviour of its own.
 */
package com.alnonia.mobiledissector.collector;

import android.content.Context;

/**
 * Writes commands into the cache and hands them to the send policy.
 */
public abstract class CommandHandler {
    public abstract void processPolicy(Context context);
}
