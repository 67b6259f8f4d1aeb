/*
 * Runnable that hands one intent to a processor, then completes the task source with a null
 * result. Completion sits in finally, so the task finishes even when processing throws, and the
 * exception still escapes run.
 */
package o;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

final class IntentTask implements Runnable {
    private final IntentProcessor service;
    private final Intent intent;
    private final TaskCompletionSource taskSource;

    IntentTask(IntentProcessor service, Intent intent, TaskCompletionSource taskSource) {
        this.service = service;
        this.intent = intent;
        this.taskSource = taskSource;
    }

    @Override
    public final void run() {
        IntentProcessor service = this.service;
        Intent intent = this.intent;
        TaskCompletionSource taskSource = this.taskSource;
        try {
            service.processIntent(intent);
        } finally {
            taskSource.setResult(null);
        }
    }
}
