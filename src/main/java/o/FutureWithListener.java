/*
 * Future that also accepts a completion Runnable plus the Executor to run it on; the annotation
 * discourages mocking it in tests.
 */
package o;

import com.google.errorprone.annotations.DoNotMock;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

@DoNotMock("Use the methods in Futures (like immediateFuture) or SettableFuture")
public abstract interface FutureWithListener<V>
  extends Future<V>
{
  public abstract void addCompletionListener(Runnable runnable, Executor executor);
}
