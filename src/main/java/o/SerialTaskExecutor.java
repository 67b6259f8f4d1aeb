/*
 * Runs submitted callables one after another on the given executor by chaining each one onto a
 * shared tail task under a lock. Each submission becomes a continuation of the current tail, and
 * the new tail is a null-completing continuation of it. A failure therefore surfaces only in the
 * task returned to the caller and never blocks later work. The constructor also queues this object
 * on the executor to mark, in a ThreadLocal, the thread that runs it.
 */
package o;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class SerialTaskExecutor implements Runnable
{
    final Executor executor;
    private Task<Void> tail;
    private final Object lock;
    final ThreadLocal<Boolean> onExecutorThread;
    
    public SerialTaskExecutor(final Executor executor) {
        // The tail starts as an already completed task, so the first submission can start at once.
        this.tail = Tasks.forResult((Void)null);
        this.lock = new Object();
        this.onExecutorThread = new ThreadLocal<Boolean>();
        this.executor = executor;
        executor.execute(this);
    }
    
    public final <T> Task<T> submit(final Callable<T> callable) {
        Task task;
        synchronized (this.lock) {
            task = this.tail.continueWith(this.executor, new CallableContinuation(callable));
            // The tail always succeeds through NullContinuation, so a callable that throws does
            // not fail or skip the work queued after it.
            this.tail = task.continueWith(this.executor, new NullContinuation());
        }
        return task;
    }
    
    public final <T> Task<T> submitTask(final Callable<Task<T>> callable) {
        Task task;
        synchronized (this.lock) {
            // continueWithTask makes the returned task, and so the next tail, wait for the inner
            // task the callable returns.
            task = this.tail.continueWithTask(this.executor, new CallableContinuation(callable));
            this.tail = task.continueWith(this.executor, new NullContinuation());
        }
        return task;
    }
    
    @Override
    public final void run() {
        // This marks only the thread that happens to run this Runnable.
        this.onExecutorThread.set(Boolean.TRUE);
    }
}
