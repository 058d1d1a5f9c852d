/*
 * A lazily created singleton owns one fixed-size thread pool; callers get it through getinstance
 * and hand it Runnables, which wait in the pool's queue while all threads are busy.
 */
package com.stone.fenghuo.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work such as blurring images.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private final ExecutorService executor;

    private ThreadPoolManager() {
        // The thread count is the processor count, but at least two, so a single-core device still
        // gets 2 threads.
        executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    public static synchronized ThreadPoolManager getinstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
