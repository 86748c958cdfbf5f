/*
 * One process-wide instance wraps a fixed pool of two threads. execute hands each Runnable to the
 * pool, so tasks beyond two running ones wait in its queue.
 */
package com.ralrobex.app.booster.storages.duplicate_photo.blurry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the blur computations off the main thread, a few at a time.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
