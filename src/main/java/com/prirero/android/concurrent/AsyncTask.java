package com.prirero.android.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import shared.Logger;
import common.SharedThreadPool;

/**
 * This class wraps a {@link java.util.concurrent.FutureTask} with a simple API that allows running
 * a computation in a thread and handling the result in the UI thread.
 * <p/>
 * The basic usage is pretty traditional:
 *
 * <pre>
 * AsyncTask&lt;Void, Integer, Void&gt; operation = new AsyncTask&lt;Void, Integer, Void&gt;() {
 *   {@literal @}Override
 *    protected void onSuccess(Void result) {
 *       // Do something on success
 *    }
 *
 *    {@literal @}Override
 *    public void onError(Throwable t) {
 *       // Something happened...
 *    }
 *
 *    {@literal @}Override
 *    protected Void doInBackground(Void... params) {
 *       // Long computation here
 *       return null;
 *    }
 * };
 *
 * operation.execute();
 * </pre>
 * <p/>
 * In the previous example, the {@link AsyncTask#doInBackground(Object[])} code is executed on
 * an executor provided by {@link SharedThreadPool} and the methods
 * {@link AsyncTask#onSuccess(Object)}, {@link AsyncTask#onCancelled(Object)}
 * are invoked with the results in the UI thread once {@link AsyncTask#doInBackground(Object[])}
 * returns normally.
 * <p/>
 * {@link AsyncTask#onCancelled(Object)} is invoked instead of {@link AsyncTask#onSuccess(Object)}
 * when the computation has been cancelled (See {@link AsyncTask#cancel(boolean)}).
 * <p/>
 * You can also call the {@link AsyncTask#publishProgress(Object[])} method from the
 * {@link AsyncTask#doInBackground(Object[])} method. This in turn will invoke the
 * {@link AsyncTask#onProgressUpdate(Object[])} method from the UI thread with
 * the progress values passed as arguments.
 * <p/>
 * <p/>
 * {@link AsyncTask#get()} Method can be used to wait for the asynchronous call completion.
 * <p/>
 * If {@link AsyncTask#doInBackground(Object[])} throws, {@link AsyncTask#onError(Throwable)}
 * is invoked in the UI thread instead.
 * <p/>
 * Notice the generic parameters {@code <Params, Progress, Result>} which are
 * used to configure the {@link AsyncTask} instance. The first is the type of the
 * arguments, the second is the type of the arguments sent to
 * {@link AsyncTask#onProgressUpdate(Object[])} and finally
 * the third is the type of the result.
 */
@SuppressWarnings("unchecked")
public abstract class AsyncTask<Params, Progress, Result> {

   /**
    * Each instance builds its worker and future once, and a FutureTask runs only once, so an
    * AsyncTask can be executed a single time.
    */
   public AsyncTask() {
      mWorker = new WorkerCallable<Params, Result>() {
         @Override
         public Result call() throws Exception {
            // Set first, so that done() knows call() has started and this path will post the
            // result itself. That keeps it to one MESSAGE_POST_RESULT per run.
            mTaskInvoked.set(true);
            // The pool thread drops to background priority so the computation competes less with
            // the main thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // postResult returns its argument, so the FutureTask still stores the result for
            // get().
            return postResult(doInBackground(params));
         }
      };

      mFuture = new FutureTask<Result>(mWorker) {
         @Override
         protected void done() {
            // done() runs on every completion, including a cancel before call() started. get()
            // does not block here because the future is already complete.
            try {
               postResultIfNotInvoked(get());
            } catch (InterruptedException e) {
               postThrowable(e);
            } catch (ExecutionException e) {
               // onError receives the ExecutionException wrapper; the exception thrown by
               // doInBackground is its cause.
               postThrowable(e);
            } catch (CancellationException e) {
               // Cancelled before call() ran: a null result is posted, so finish() calls
               // onCancelled(null). If call() had already started, nothing is posted here, and
               // call() posts its own result if doInBackground returns normally.
               postResultIfNotInvoked(null);
            } catch (Throwable t) {
               postThrowable(t);
            }
         }
      };
   }

   /**
    * These are the what codes switched on by InternalHandler; they must stay distinct.
    */
   private static final int MESSAGE_POST_RESULT = 0x1;
   private static final int MESSAGE_POST_PROGRESS = 0x2;
   private static final int MESSAGE_EXECUTION_FAILED = 0x3;

   private static InternalHandler sHandler;

   /**
    * Created lazily under the class lock, so any thread may trigger creation. The handler binds to
    * the main looper whichever thread creates it.
    */
   private static Handler getHandler() {
      synchronized (AsyncTask.class) {
         if (sHandler == null) {
            sHandler = new InternalHandler();
         }
         return sHandler;
      }
   }

   private static final String LOG_TAG = AsyncTask.class.getSimpleName();

   private final WorkerCallable<Params, Result> mWorker;
   private final FutureTask<Result> mFuture;

   /**
    * Written by the executing caller and by finish() on the main thread, and read from any thread
    * through getStatus().
    */
   private volatile Status mStatus = Status.PENDING;

   /**
    * Kept apart from the future's state. cancel() sets it even when the future has already
    * completed, so a result still queued is delivered to onCancelled.
    */
   private final AtomicBoolean mCancelled = new AtomicBoolean();
   private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

   /**
    * Posts only if call() never started; otherwise call() has posted, or will post, the result
    * itself.
    */
   private void postResultIfNotInvoked(final Result result) {
      final boolean wasTaskInvoked = mTaskInvoked.get();
      if (!wasTaskInvoked) {
         postResult(result);
      }
   }

   /**
    * Sends the throwable to the main thread for onError. This path does not go through finish(),
    * so status is not set to FINISHED.
    */
   private Throwable postThrowable(final Throwable throwable) {
      getHandler().obtainMessage(MESSAGE_EXECUTION_FAILED, new AsyncTaskResult<Throwable>(this, throwable)).sendToTarget();
      return throwable;
   }

   /**
    * Returns the same value so call() can hand it to the FutureTask as well.
    */
   private Result postResult(Result result) {
      @SuppressWarnings("unchecked")
      Message message = getHandler().obtainMessage(MESSAGE_POST_RESULT,
         new AsyncTaskResult<Result>(this, result));
      message.sendToTarget();
      return result;
   }

   /**
    * Return the current status of this task.
    *
    * @return The current status.
    */
   public final Status getStatus() {
      return mStatus;
   }

   /**
    * Override this method to perform a computation on a background thread.
    * <p/>
    * The return value of it is then passed to {@link #onSuccess(Object)} or
    * {@link #onCancelled(Object)}.
    * <p/>
    * {@link #publishProgress} can be invoked to notify the UI of the computation advance.
    *
    * @param params The arguments passed to {@link #execute}, {@link #executeSerial} or
    *               {@link #executeOnExecutor}.
    * @return A result, defined by the subclass of this task.
    * @throws java.lang.Exception Any exception. It reaches the {@link #postThrowable(Throwable)} method
    *                             wrapped in an {@code ExecutionException} and is then passed to
    *                             {@link #onError(Throwable)}.
    */
   protected abstract Result doInBackground(Params... params) throws Exception;

   /**
    * Runs on the UI thread after {@link #cancel} is invoked.
    *
    * @param result The result, if any, computed in
    *               {@link #doInBackground(Object[])}, can be null
    * @see #cancel(boolean)
    * @see #isCancelled()
    */
   protected void onCancelled(Result result) {
      onCancelled();
   }

   /**
    * Applications should preferably override {@link #onCancelled(Object)}.
    * This method is invoked by the default implementation of
    * {@link #onCancelled(Object)}.
    * <p/>
    * Runs on the UI thread after {@link #cancel(boolean)} is invoked and
    * {@link #doInBackground(Object[])} has finished.
    *
    * @see #onCancelled(Object)
    * @see #cancel(boolean)
    * @see #isCancelled()
    */
   protected void onCancelled() {}

   /**
    * Returns <tt>true</tt> if {@link #cancel(boolean)} has been called on this task.
    *
    * @return <tt>true</tt> if task was cancelled
    * @see #cancel(boolean)
    */
   public final boolean isCancelled() {return mCancelled.get();}

   /**
    * Runs on the UI thread when the background operation has thrown.
    * The default implementation logs the exception.
    *
    * @param exception the exception that occurred.
    */
   public void onError(final Throwable exception) {
      Logger.error(LOG_TAG, "An error has been thrown by the background operation", exception);
   }

   /**
    * Runs on the UI thread after {@link #doInBackground}.
    * The specified result is the value returned by {@link #doInBackground}.
    *
    * @param result The result of the operation computed by {@link #doInBackground}.
    * @see #onPreExecute()
    * @see #doInBackground
    * @see #onError(Throwable)
    */
   protected void onSuccess(final Result result) {}

   /**
    * Marks this task as cancelled and attempts to cancel execution of the underlying
    * future. This attempt will fail if the task has already completed, already been
    * cancelled, or could not be cancelled for some other reason. If the task has already
    * started, then the <tt>mayInterruptIfRunning</tt> parameter determines
    * whether the thread executing this task should be interrupted in
    * an attempt to stop the task.
    * <p/>
    * After this method returns, subsequent calls to {@link #isCancelled}
    * will always return {@code true}.
    *
    * @param mayInterruptIfRunning {@code true} if the thread executing this task should be interrupted; otherwise,
    *                              in-progress tasks are allowed to complete.
    * @return {@code false} if the task could not be cancelled, typically because it has
    * already completed normally; {@code true} otherwise
    * @see #isCancelled()
    */
   public final boolean cancel(final boolean mayInterruptIfRunning) {
      // The flag is set before the future is cancelled, so done() and finish() already see it. It
      // stays set even when cancel returns false.
      mCancelled.set(true);
      return mFuture.cancel(mayInterruptIfRunning);
   }

   /**
    * Waits if necessary for the computation to complete, and then
    * retrieves its result.
    *
    * @return the computed result
    * @throws InterruptedException if the current thread was interrupted
    *                              while waiting
    * @throws ExecutionException   if the computation threw an exception
    */
   public final Result get() throws InterruptedException, ExecutionException {
      return mFuture.get();
   }

   /**
    * Waits if necessary for at most the given time for the computation
    * to complete, and then retrieves its result, if available.
    *
    * @param timeout the maximum time to wait
    * @param unit    the time unit of the timeout argument
    * @return the computed result
    * @throws InterruptedException if the current thread was interrupted
    *                              while waiting
    * @throws ExecutionException   if the computation threw an
    *                              exception
    * @throws TimeoutException     if the wait timed out
    */
   public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return mFuture.get(timeout, unit);
   }

   /**
    * Executes the task on the default executor of {@link SharedThreadPool}.
    *
    * @param params The parameters of the task.
    * @return This instance of AsyncTask.
    * @throws IllegalStateException If {@link #getStatus()} returns either
    *                               {@link AsyncTask.Status#RUNNING} or {@link AsyncTask.Status#FINISHED}.
    */
   public final AsyncTask<Params, Progress, Result> execute(Params... params) {
      return executeOnExecutor(SharedThreadPool.getExecutor(), params);
   }

   /**
    * Executes the asynchronous task on the serial executor of {@link SharedThreadPool}.
    *
    * @param params The parameters of the task.
    * @return This instance of AsyncTask.
    * @throws IllegalStateException If {@link #getStatus()} returns either
    *                               {@link AsyncTask.Status#RUNNING} or {@link AsyncTask.Status#FINISHED}.
    */
   public final AsyncTask<Params, Progress, Result> executeSerial(Params... params) {

      return executeOnExecutor(SharedThreadPool.getSerialExecutor(), params);
   }

   /**
    * Executes the asynchronous task on the specified {@link Executor}, parallel
    * to other tasks if the executor allows it.
    *
    * @param executor The executor to use.
    * @param params   The parameters of the task.
    * @return This instance of AsyncTask.
    * @throws IllegalStateException If {@link #getStatus()} returns either
    *                               {@link AsyncTask.Status#RUNNING} or {@link AsyncTask.Status#FINISHED}.
    */
   public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
      // Only PENDING may start; RUNNING and FINISHED both throw, so a second execute never reaches
      // the executor.
      if (mStatus != Status.PENDING) {
         switch (mStatus) {
            case RUNNING:
               throw new IllegalStateException("Cannot execute task:"
                  + " the task is already running.");
            case FINISHED:
               throw new IllegalStateException("Cannot execute task:"
                  + " the task has already been executed "
                  + "(a task can be executed only once)");
         }
      }

      // Set before onPreExecute, so an execute call made from inside onPreExecute throws.
      mStatus = Status.RUNNING;

      // Runs on the calling thread, which is not necessarily the main thread.
      onPreExecute();

      // Stored before submission. Executor submission happens-before the task starts, so call()
      // sees these params.
      mWorker.params = params;
      try {
         // A rejected submission completes the future without a result and is reported to onError.
         executor.execute(mFuture);
      } catch (RejectedExecutionException e) {
         Logger.log(LOG_TAG, "Unable to execute AsyncTask", e);
         mTaskInvoked.set(true);
         mFuture.cancel(false);
         postThrowable(e);
      }

      return this;
   }

   /**
    * Runs on the thread calling {@link #executeOnExecutor}, before {@link #doInBackground}.
    *
    * @see #onSuccess(Object)
    * @see #doInBackground
    * @see #onError(Throwable)
    */
   protected void onPreExecute() {}

   /**
    * This method can be invoked from {@link #doInBackground} to
    * publish updates on the UI thread while the background computation is
    * still running. Each call to this method will trigger the execution of
    * {@link #onProgressUpdate} on the UI thread.
    *
    * {@link #onProgressUpdate} will not be called if the task has been
    * canceled.
    *
    * @param progress (generic) parameter that are passed to the {@link #onProgressUpdate(Object[])}
    *                 method.
    * @see #onProgressUpdate
    * @see #doInBackground
    */
   protected final void publishProgress(Progress... progress) {
      // Progress published after cancel is dropped; messages already queued before cancel are
      // still delivered.
      if (!isCancelled()) {
         getHandler().obtainMessage(MESSAGE_POST_PROGRESS,
            new AsyncTaskResult<Progress>(this, progress)).sendToTarget();
      }
   }

   /**
    * Runs on the UI thread after {@link #publishProgress} is invoked.
    * The specified values are the values passed to {@link #publishProgress}.
    *
    * @param progress (generic) parameter that are passed to the {@link #onProgressUpdate(Object[])}
    *                 method.
    * @see #publishProgress
    * @see #doInBackground
    */
   protected void onProgressUpdate(Progress... progress) {}

   /**
    * Runs on the main thread and chooses the callback by the cancel flag, not by the future's
    * state. During the callback getStatus() still returns RUNNING.
    */
   private void finish(Result result) {
      if (isCancelled()) {
         onCancelled(result);
      } else {
         onSuccess(result);
      }
      mStatus = Status.FINISHED;
   }

   /**
    * Indicates the current status of the task. Each status will be set only once
    * during the lifetime of a task.
    */
   public enum Status {
      /**
       * Indicates that the task has not been executed yet.
       */
      PENDING,
      /**
       * Indicates that the task is running.
       */
      RUNNING,
      /**
       * Indicates that {@link AsyncTask#onSuccess} or {@link AsyncTask#onCancelled(Object)} has been called.
       */
      FINISHED
   }

   @SuppressWarnings("RawUseOfParameterizedType")
   static class InternalHandler extends Handler {

      public InternalHandler() {
         // The main looper puts every callback on the UI thread, whatever thread created the
         // handler.
         super(Looper.getMainLooper());
      }

      @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
      @Override
      public void handleMessage(Message msg) {
         // Every sender in this class wraps its payload in an AsyncTaskResult.
         AsyncTaskResult result = (AsyncTaskResult) msg.obj;
         switch (msg.what) {
            case MESSAGE_EXECUTION_FAILED: {
               // The throwable is passed as a single vararg, so it sits at data[0].
               final Throwable throwableResult = (Throwable) result.data[0];
               result.task.onError(throwableResult);
               break;
            }
            case MESSAGE_POST_RESULT:
               // There is only one result
               result.task.finish(result.data[0]);
               break;
            case MESSAGE_POST_PROGRESS:
               // For progress, data is the caller's varargs array itself, passed on whole.
               result.task.onProgressUpdate(result.data);
               break;
         }
      }
   }

   /**
    * params is written in executeOnExecutor before submission and read only inside call().
    */
   static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
      Params[] params;
   }

   /**
    * Pairs the task with its payload so the shared static handler can call back the right
    * instance.
    */
   final static class AsyncTaskResult<Data> {

      AsyncTaskResult(AsyncTask task, Data... data) {
         this.task = task;
         this.data = data;
      }

      final AsyncTask task;
      final Data[] data;
   }
}
