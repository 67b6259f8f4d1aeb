/*
 * Provider-backed factory that builds a new Result on each get call. It pulls one value from each
 * of five providers and passes them straight to the Result constructor. Nothing is cached, so each
 * call asks each provider again.
 */
package app;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

public final class ResultFactory implements Providers.Factory<Result> {

   private final ActivityLifecycleTrackingStrategy<SharedDependency> firstProvider;
   private final ActivityLifecycleTrackingStrategy<FlowableInternalHelper> helperProvider;
   private final ActivityLifecycleTrackingStrategy<SharedDependency> secondProvider;
   private final ActivityLifecycleTrackingStrategy<TaskScheduler> thirdProvider;
   private final ActivityLifecycleTrackingStrategy<RecordType> traceProvider;


   /**
    * The two SharedDependency providers share a type, so swapping the first and second arguments
    * would compile but feed Result the wrong values.
    */
   public ResultFactory(ActivityLifecycleTrackingStrategy<SharedDependency> firstProvider, ActivityLifecycleTrackingStrategy<SharedDependency> secondProvider, ActivityLifecycleTrackingStrategy<TaskScheduler> thirdProvider, ActivityLifecycleTrackingStrategy<RecordType> traceProvider, ActivityLifecycleTrackingStrategy<FlowableInternalHelper> helperProvider) {
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
      this.traceProvider = traceProvider;
      this.helperProvider = helperProvider;
   }

   @Override
   public final Object get() {
      // Providers are read in field order first, second, third, trace, helper, which is also the
      // order of the Result constructor arguments.
      SharedDependency getContext = this.firstProvider.get();
      SharedDependency requestId = this.secondProvider.get();
      TaskScheduler scheduler = this.thirdProvider.get();
      RecordType recordType = this.traceProvider.get();
      FlowableInternalHelper toFlowable = this.helperProvider.get();
      Result localFlusher = new Result(getContext, requestId, scheduler, recordType, toFlowable);
      return localFlusher;
   }
}
