/*
 * Ensures that expedited work is moved into the foreground before it runs, and exposes the outcome
 * through the public result future. run() completes result at once with null unless the work spec
 * is expedited and PlatformVersion.isRecent() is false. Otherwise it asks the worker for its
 * foreground details on the task executor. A listener on that same executor then hands those
 * details to the foreground updater. Callers wait on result, which ends with the updater's outcome
 * or with any failure raised along the way.
 */
package o;

import android.content.Context;

public final class ForegroundWorkRunnable implements Runnable {
    static final String TAG = WorkLogger.tag("WorkForegroundRunnable");
    final Context context;
    final ForegroundInfoUpdater foregroundUpdater;
    /**
     * Each path through run() completes this future once: with null, by adopting the updater's
     * future, or with an exception.
     */
    public final SettableResultFuture<Void> result = SettableResultFuture.create();
    final TaskScheduler taskExecutor;
    final BaseWorker worker;
    final WorkDefinition workSpec;

    public ForegroundWorkRunnable(Context context, WorkDefinition workSpec, BaseWorker worker, ForegroundInfoUpdater foregroundUpdater, TaskScheduler taskExecutor) {
        this.context = context;
        this.workSpec = workSpec;
        this.worker = worker;
        this.foregroundUpdater = foregroundUpdater;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        if (!this.workSpec.expedited || PlatformVersion.isRecent()) {
            this.result.set((Void) null);
            return;
        }
        // This future holds the worker's foreground-info request. It is filled on the executor, so
        // getForegroundInfoAsync is called there rather than on the thread that invoked run().
        final SettableResultFuture foregroundFuture = SettableResultFuture.create();
        this.taskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                foregroundFuture.setFuture(ForegroundWorkRunnable.this.worker.getForegroundInfoAsync());
            }
        });
        foregroundFuture.addListener(new Runnable() {
            @Override
            public final void run() {
                try {
                    ForegroundDetails foregroundInfo = (ForegroundDetails) foregroundFuture.get();
                    if (foregroundInfo != null) {
                        WorkLogger.get();
                        String tag = ForegroundWorkRunnable.TAG;
                        String workerClassName = ForegroundWorkRunnable.this.workSpec.workerClassName;
                        // The worker is flagged as running in the foreground before the update is
                        // requested. Result adopts the updater's future, so it succeeds or fails
                        // along with that update.
                        ForegroundWorkRunnable.this.worker.setRunInForeground(true);
                        ForegroundWorkRunnable.this.result.setFuture(ForegroundWorkRunnable.this.foregroundUpdater.setForegroundAsync(ForegroundWorkRunnable.this.context, ForegroundWorkRunnable.this.worker.getId(), foregroundInfo));
                        return;
                    }
                    // A null answer counts as an error. Like any exception from get(), it lands in
                    // the catch below and fails result.
                    throw new IllegalStateException(String.format("Worker was marked important (%s) but did not provide ForegroundInfo", new Object[]{ForegroundWorkRunnable.this.workSpec.workerClassName}));
                } catch (Throwable th) {
                    ForegroundWorkRunnable.this.result.setException(th);
                }
            }
        }, this.taskExecutor.getExecutor());
    }
}
