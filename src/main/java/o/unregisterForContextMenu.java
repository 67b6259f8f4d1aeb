/*
 * Bundles two executors: a background one that wraps the given Executor in setSharedElementNames,
 * and a main-thread one. write(Runnable) queues work on the background side, while write() returns
 * the main-thread executor.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class unregisterForContextMenu implements Fragment$SavedState {
    final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final setSharedElementNames backgroundExecutor;
    /**
     * Posts each runnable to the main-looper Handler, so it runs on the main thread whatever
     * thread calls execute.
     */
    private final Executor mainThreadExecutor = new Executor() {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            unregisterForContextMenu.this.mainThreadHandler.post(runnable);
        }
    };

    @Override // o.Fragment$SavedState
    public final setSharedElementNames IconCompatParcelizer() {
        return this.backgroundExecutor;
    }

    @Override // o.Fragment$SavedState
    public final void write(Runnable runnable) {
        this.backgroundExecutor.execute(runnable);
    }

    @Override // o.Fragment$SavedState
    public final Executor write() {
        return this.mainThreadExecutor;
    }

    public unregisterForContextMenu(Executor executor) {
        this.backgroundExecutor = new setSharedElementNames(executor);
    }
}
