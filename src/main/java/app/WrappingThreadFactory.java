/*
 * ThreadFactory that has a delegate create each thread but makes the thread run its command
 * through WorkerThreads.runTask.
 */
package app;

import java.util.concurrent.ThreadFactory;

public final class WrappingThreadFactory implements ThreadFactory {
  private ThreadFactory delegate;

  public WrappingThreadFactory(ThreadFactory delegate) {
    this.delegate = delegate;
  }

  public final Thread newThread(final Runnable command) {
    // The delegate receives a wrapper Runnable instead of the original command.
    return delegate.newThread(new Runnable() {
      @Override
      public final void run() {
        WorkerThreads.runTask(command);
      }
    });
  }
}
