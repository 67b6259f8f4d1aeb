/*
 * Creates a FlowableInternalHelper from four injected providers: executor, event storage, upload
 * scheduler and sync guard. Each get() call resolves all four and returns a new helper, passing
 * them in that order.
 */
package o;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.concurrent.Executor;

public final class FlowableInternalHelperFactory
  implements Bindings.ProviderFactory<FlowableInternalHelper>
{
  private final InstanceProvider<Executor> executorProvider;
  private final InstanceProvider<EventStorage> swipedProvider;
  private final InstanceProvider<UploadScheduler> dirsProvider;
  private final InstanceProvider<SyncGuard> extentProvider;
  
  public FlowableInternalHelperFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<EventStorage> swipedProvider, InstanceProvider<UploadScheduler> dirsProvider, InstanceProvider<SyncGuard> extentProvider)
  {
    this.executorProvider = executorProvider;
    this.swipedProvider = swipedProvider;
    this.dirsProvider = dirsProvider;
    this.extentProvider = extentProvider;
  }
  
  @Override
  public final Object get()
  {
    // Resolution happens per call, not at construction, so each helper receives whatever the
    // providers return at that moment.
    Executor executor = this.executorProvider.get();
    EventStorage storage = this.swipedProvider.get();
    UploadScheduler scheduler = this.dirsProvider.get();
    SyncGuard guard = this.extentProvider.get();
    return new FlowableInternalHelper(executor, storage, scheduler, guard);
  }
}
