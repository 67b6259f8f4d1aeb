/*
 * Executor that hands each command to a delegate and links a failed hand-off to task state before
 * rethrowing the exception.
 */
package app;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class CancellingExecutor implements Executor {
  private Executor delegate;
  private CancellationToken token;
  private CancellationTokenSource source;
  private TaskCompletionSource completionSource;

  public CancellingExecutor(Executor delegate, CancellationToken token, CancellationTokenSource source, TaskCompletionSource completionSource) {
    this.delegate = delegate;
    this.token = token;
    this.source = source;
    this.completionSource = completionSource;
  }

  public final void execute(final Runnable command) {
    // The four fields are only read into locals and never change after construction.
    Executor executor = delegate;
    CancellationToken token = this.token;
    CancellationTokenSource source = this.source;
    TaskCompletionSource completionSource = this.completionSource;
    try {
      executor.execute(command);
    } catch (RuntimeException e) {
      if (token.isCancellationRequested())
        source.cancel();
      else
        completionSource.setException(e);
      throw e;
    }
  }
}
