package o;

import java.util.concurrent.Executor;

/**
 * Gives access to a task queue and an executor, and runs Runnables through execute.
 */
public interface TaskExecutor
{
    TaskQueue getQueue();

    Executor getExecutor();

    void execute(final Runnable r);
}
