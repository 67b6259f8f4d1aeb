/*
 * Process-wide Executor that runs submitted tasks one after another on a single maximum-priority
 * thread. getInstance lazily creates the shared instance with double-checked locking, and execute
 * hands each task to the wrapped single-thread service.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class HighPriorityExecutor implements Executor {
    /**
     * Volatile so the unsynchronized fast-path read in getInstance sees a fully built instance.
     */
    private static volatile Executor instance;
    /**
     * One worker thread, so tasks run in submission order and never concurrently.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // 10 equals Thread.MAX_PRIORITY.
            thread.setPriority(10);
            thread.setName("CameraX-camerax_high_priority");
            return thread;
        }
    });

    HighPriorityExecutor() {
    }

    public static Executor getInstance() {
        if (instance != null) {
            return instance;
        }
        // The second null check inside the lock stops two racing threads from both creating an
        // instance.
        synchronized (HighPriorityExecutor.class) {
            if (instance == null) {
                instance = new HighPriorityExecutor();
            }
        }
        return instance;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
