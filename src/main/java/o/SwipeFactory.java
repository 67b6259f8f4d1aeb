/*
 * Injected factory that resolves its four providers on each get and picks a Scheduler
 * implementation by Android API level.
 */
package o;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class SwipeFactory implements Binding.Factory<Scheduler> {
    private final Provider<Context> contextProvider;
    private final Provider<WorkScheduler> directionProvider;
    private final Provider<SchedulerConfig> configProvider;
    private final Provider<Store> swipedProvider;

    /**
     * Parameter order differs from field order, so the Store provider must be passed second and
     * the WorkScheduler provider last.
     */
    public SwipeFactory(Provider<Context> contextProvider, Provider<Store> swipedProvider, Provider<SchedulerConfig> configProvider, Provider<WorkScheduler> directionProvider) {
        this.contextProvider = contextProvider;
        this.swipedProvider = swipedProvider;
        this.configProvider = configProvider;
        this.directionProvider = directionProvider;
    }

    @Override
    public final Scheduler get() {
        Context context = contextProvider.get();
        Store swipedStore = swipedProvider.get();
        SchedulerConfig config = configProvider.get();
        // Resolved on every call even though only the pre-21 branch uses it.
        WorkScheduler workScheduler = directionProvider.get();
        // API 21 and above gets the Lollipop implementation without the WorkScheduler; older
        // devices get the legacy one, which also takes it.
        if (Build.VERSION.SDK_INT >= 21) {
            return new LollipopScheduling.SchedulerImpl(context, swipedStore, config);
        }
        return new LegacyScheduling.SchedulerImpl(context, swipedStore, workScheduler, config);
    }
}
