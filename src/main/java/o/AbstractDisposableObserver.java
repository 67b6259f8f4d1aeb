package o;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractDisposableObserver<T> implements UpstreamObserver<T>, Disposable {

  final AtomicReference<Disposable> upstream = new AtomicReference<>();

  @Override
  public final void onSubscribe(Disposable d) {
    // onStart runs only when setOnce accepts the handle.
    if (UpstreamHelper.setOnce(this.upstream, d, this.getClass())) {
      onStart();
    }
  }

  /**
   * The optional hook called when this observer is subscribed to its source.
   */
  protected void onStart() {}

  /**
   * Returns true if this observer has been disposed.
   * @return true if this observer has been disposed
   */
  @Override
  public final boolean isDisposed() {
    // True only once upstream holds the DISPOSED marker.
    return this.upstream.get() == io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
  }

  @Override
  public final void dispose() {
    io.reactivex.internal.disposables.DisposableHelper.dispose(this.upstream);
  }
}
