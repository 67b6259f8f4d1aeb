/*
 * Builds a Scheduling.EventScheduler on demand from five injected providers. Each get() call pulls
 * an executor, backend lookup, upload scheduler, event storage and sync guard from its provider
 * and passes them to a new scheduler, so no scheduler instance is cached here.
 */
package o;

import java.util.concurrent.Executor;

public final class ConfiguredReadFactory
  implements Bindings.ProviderFactory<Scheduling.EventScheduler>
{
  private final InstanceProvider<Executor> executorProvider;
  private final InstanceProvider<BackendLookup> directionProvider;
  private final InstanceProvider<UploadScheduler> dirsProvider;
  private final InstanceProvider<EventStorage> swipedProvider;
  private final InstanceProvider<SyncGuard> extentProvider;
  
  public ConfiguredReadFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<BackendLookup> directionProvider, InstanceProvider<UploadScheduler> dirsProvider, InstanceProvider<EventStorage> swipedProvider, InstanceProvider<SyncGuard> extentProvider)
  {
    this.executorProvider = executorProvider;
    this.directionProvider = directionProvider;
    this.dirsProvider = dirsProvider;
    this.swipedProvider = swipedProvider;
    this.extentProvider = extentProvider;
  }
  
  @Override
  public final Object get()
  {
    // Providers are resolved on every call rather than in the constructor, so nothing is fetched
    // until a scheduler is actually requested.
    Executor executor = executorProvider.get();
    BackendLookup lookup = directionProvider.get();
    UploadScheduler scheduler = dirsProvider.get();
    EventStorage storage = swipedProvider.get();
    SyncGuard guard = extentProvider.get();
    return new Scheduling.EventScheduler(executor, lookup, scheduler, storage, guard);
  }
}
