/*
 * Task continuation that ignores the finished task and returns whatever LatchTasks.access$5100
 * yields for the latch it was built with.
 */
package app;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class LatchContinuation implements Continuation {
    private CountDownLatch latch;

    public LatchContinuation(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final Object then(Task task) throws Exception {
        return LatchTasks.access$5100(latch);
    }
}
