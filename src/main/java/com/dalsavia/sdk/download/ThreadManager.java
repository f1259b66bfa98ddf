/*
 * Runs tasks on one process-wide cached thread pool. The pool starts threads on demand and reuses
 * idle ones, so execute returns at once.
 */
package com.dalsavia.sdk.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
