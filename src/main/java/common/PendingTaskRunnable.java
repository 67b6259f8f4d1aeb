/*
 * Runnable that calls execute on the PendingTask it holds; nested CaptureStages keeps a non-empty,
 * read-only copy of a CaptureStage list.
 */
package common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PendingTaskRunnable implements Runnable {
    public PendingTask task;

    @Override
    public final void run() {
        // task must be set first: the no-argument constructor leaves it null, and run then throws
        // NullPointerException.
        task.execute();
    }

    static final class CaptureStages implements CaptureStageSource {

        final List<CaptureStage> stages;

        CaptureStages(List<CaptureStage> list) {
            if (list == null || list.isEmpty()) {
                throw new IllegalArgumentException("Cannot set an empty CaptureStage list.");
            }
            // Copying first keeps later changes to the caller's list out; callers cannot modify
            // the returned list.
            this.stages = Collections.unmodifiableList(new ArrayList<>(list));
        }


        @Override
        public final List<CaptureStage> getCaptureStages() {
            return this.stages;
        }

    }

    PendingTaskRunnable() {
    }

    public PendingTaskRunnable(PendingTask task) {
        this.task = task;
    }
}
