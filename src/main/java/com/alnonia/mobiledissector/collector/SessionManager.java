/*
 * A singleton made on first use records the wall-clock time when it is built, and
 * getSessionDuration measures from that moment. The session therefore starts at the first
 * getInstance call, not when the process starts.
 */
package com.alnonia.mobiledissector.collector;

/**
 * The session of this process: it begins when the one instance is made.
 */
public class SessionManager {
    private static SessionManager instance = null;
    private final long startTime = System.currentTimeMillis();

    private SessionManager() {
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances with
     * different start times.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Whole seconds since the session began.
     */
    public int getSessionDuration() {
        // Integer division truncates toward zero, so 1999 ms since the start gives 1.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }
}
