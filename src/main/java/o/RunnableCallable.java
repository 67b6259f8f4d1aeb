/*
 * Wraps a Runnable as a Callable that runs it and returns null; anything run throws propagates
 * from call.
 */
package o;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable
{
    private Runnable runnable;
    
    public RunnableCallable(final Runnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public final Object call() throws Exception {
        this.runnable.run();
        return null;
    }
}
