/*
 * Continuation that completes with null without reading the preceding task, so that task's result
 * or failure is discarded.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class NullContinuation implements Continuation
{
    @Override
    public final Object then(final Task task) throws Exception {
        return null;
    }
}
