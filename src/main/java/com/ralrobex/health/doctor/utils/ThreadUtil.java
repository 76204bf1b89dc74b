package com.ralrobex.health.doctor.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on one shared pool; callers post back with runOnUiThread.
 */
public final class ThreadUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtil() {
    }

    public static void run(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Sleeps the calling thread; an interrupt ends the wait early and is kept on the thread.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
