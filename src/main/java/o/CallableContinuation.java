/*
 * Adapts a Callable into a Tasks Continuation that ignores the preceding task's result and outcome
 * and returns whatever the callable gives or throws.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

final class CallableContinuation implements Continuation
{
    private Callable callable;
    
    CallableContinuation(final Callable callable) {
        this.callable = callable;
    }
    
    @Override
    public final Object then(final Task task) throws Exception {
        return this.callable.call();
    }
}
