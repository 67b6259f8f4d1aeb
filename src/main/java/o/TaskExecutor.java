/*
 * An executor backed by a pool with one thread per available processor, exposed through zza and
 * zzb. execute runs a task inline when the calling thread has a per-thread queue that holds at
 * most one task, and otherwise submits it to the pool. drain adds the task to that queue and, only
 * if it is the sole entry, runs it and then every task queued behind it. As a result, nested
 * execute calls run after the current task instead of recursing.
 */
package o;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_common.zzbb;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Gives access to a thread pool executor, and runs Runnables through execute.
 */
public class TaskExecutor extends zzbb {
    private final ThreadPoolExecutor executor;

    // Gives the calling thread its own task queue, then runs the task.
    static void runWithQueue(Runnable runnable) {
        // Each call installs a fresh empty queue for this thread, replacing any earlier one.
        currentQueue.set(new ArrayDeque<>());
        runnable.run();
    }

    private static void drain(Deque deque, Runnable runnable) {
        Preconditions.checkNotNull(deque);
        deque.add(runnable);
        // More than one entry means a drain is already running on this thread and will pick the
        // task up.
        if (deque.size() > 1) {
            return;
        }
        do {
            runnable.run();
            // A task is removed only after it has run, so a nested call sees two entries and just
            // enqueues.
            deque.removeFirst();
            runnable = (Runnable) deque.peekFirst();
        } while (runnable != null);
    }

    public TaskExecutor() {
        DelegatingThreadFactory threadFactory = new DelegatingThreadFactory(Executors.defaultThreadFactory());
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Core and maximum sizes are equal, so the pool never grows past the processor count, and
        // the unbounded queue holds any extra tasks; 4 processors give 4 threads.
        this.executor = new ThreadPoolExecutor(availableProcessors, availableProcessors, 60L, timeUnit, new LinkedBlockingQueue(), threadFactory);
        // Idle threads, core ones included, end after 60 seconds.
        this.executor.allowCoreThreadTimeOut(true);
    }

    @Override // com.google.android.gms.internal.mlkit_common.zzbb
    public final Object zza() {
        return this.executor;
    }

    @Override // com.google.android.gms.internal.mlkit_common.zzbb
    public final ExecutorService zzb() {
        return this.executor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        Deque deque = (Deque) currentQueue.get();
        // Zero or one entry means the queue is empty or one task is running inline; with more
        // entries, the task goes to the pool.
        if (deque != null && deque.size() <= 1) {
            drain(deque, runnable);
        } else {
            this.executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    TaskExecutor.drain((Deque) TaskExecutor.currentQueue.get(), runnable);
                }
            });
        }
    }

    /**
     * A per-thread task queue, which is null on threads that have never called runWithQueue.
     */
    static final ThreadLocal currentQueue = new ThreadLocal();
}
