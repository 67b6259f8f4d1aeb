/*
 * A shared, stateless Continuation that ignores the finished task, including its result or
 * failure, and returns whatever TaskResults.create() gives.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class TaskResultContinuation implements Continuation
{
    static final Continuation INSTANCE;
    
    static {
        INSTANCE = new TaskResultContinuation();
    }

    private TaskResultContinuation() {
    }
    
    @Override
    public final Object then(final Task task) throws Exception {
        return TaskResults.create();
    }
}
