/*
 * A static wrapper over one process-wide ReentrantLock. Each lock call must be paired with an
 * unlock by the same thread, typically in a finally block, and a thread that already holds the
 * lock may take it again.
 */
package com.alnonia.mobiledissector.util;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The one lock around cache writes and policy checks.
 */
public class CacheLock {
    private static final ReentrantLock LOCK = new ReentrantLock();

    public static void lock() {
        LOCK.lock();
    }

    public static void unlock() {
        // Throws IllegalMonitorStateException when the calling thread does not hold the lock.
        LOCK.unlock();
    }
}
