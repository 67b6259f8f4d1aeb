/*
 * Process-wide singleton, created lazily under LOCK on the first getInstance call. It owns a
 * Handler bound to its own HandlerThread. submit does not use that thread: it runs the callable on
 * the executor() executor and returns the Task of a TaskCompletionSource handed to
 * CallableTaskRunner.
 */
package o;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.internal.mlkit_common.zza;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.sdkinternal.zzh;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class MLHandler {
    private static final Object LOCK = new Object();
    private static MLHandler instance;
    private Handler handler;

    private MLHandler(Looper looper) {
        this.handler = new zza(looper);
    }

    public static Executor executor() {
        return zzh.INSTANCE;
    }

    public static MLHandler getInstance() {
        MLHandler mLHandler;
        synchronized (LOCK) {
            if (instance == null) {
                // The thread is started before getLooper, which waits until the thread has
                // prepared its looper. The 9 is passed to HandlerThread as the thread priority.
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                instance = new MLHandler(handlerThread.getLooper());
            }
            mLHandler = instance;
        }
        return mLHandler;
    }

    public final <ResultT> Task<ResultT> submit(Callable<ResultT> callable) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        executor().execute(new CallableTaskRunner(callable, taskCompletionSource));
        return taskCompletionSource.getTask();
    }

    /**
     * Static accessor that returns the handler bound to the background thread of the given
     * instance.
     */
    public static Handler getHandler(MLHandler mLHandler) {
        return mLHandler.handler;
    }
}
