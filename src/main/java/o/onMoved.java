/*
 * Builds a TracedRequestListener$5 on demand from seven held ActivityLifecycleTrackingStrategy
 * values. The constructor only stores them, and nothing is read from them until get() runs. At
 * that point each one's value is fetched and passed straight into a new instance.
 */
package o;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The generic argument names what get() produces, though get() itself is declared to return
 * Object.
 */
public final class onMoved implements setThumbTintMode.write<TracedRequestListener$5> {
    private final ActivityLifecycleTrackingStrategy<Context> contextProvider;
    private final ActivityLifecycleTrackingStrategy<convertToAbsoluteDirection> directionProvider;
    private final ActivityLifecycleTrackingStrategy<onSwiped> swipedProvider;
    private final ActivityLifecycleTrackingStrategy<setDefaultSwipeDirs> dirsProvider;
    private final ActivityLifecycleTrackingStrategy<Executor> executorProvider;
    private final ActivityLifecycleTrackingStrategy<computeHorizontalScrollExtent> extentProvider;
    private final ActivityLifecycleTrackingStrategy<convertFocusDirectionToLayoutDirection> direction1Provider;

    /**
     * No argument is checked here, so a null one only fails with a NullPointerException once get()
     * dereferences it.
     */
    public onMoved(ActivityLifecycleTrackingStrategy<Context> contextProvider, ActivityLifecycleTrackingStrategy<convertToAbsoluteDirection> directionProvider, ActivityLifecycleTrackingStrategy<onSwiped> swipedProvider, ActivityLifecycleTrackingStrategy<setDefaultSwipeDirs> dirsProvider, ActivityLifecycleTrackingStrategy<Executor> executorProvider, ActivityLifecycleTrackingStrategy<computeHorizontalScrollExtent> extentProvider, ActivityLifecycleTrackingStrategy<convertFocusDirectionToLayoutDirection> direction1Provider) {
        this.contextProvider = contextProvider;
        this.directionProvider = directionProvider;
        this.swipedProvider = swipedProvider;
        this.dirsProvider = dirsProvider;
        this.executorProvider = executorProvider;
        this.extentProvider = extentProvider;
        this.direction1Provider = direction1Provider;
    }

    @Override
    public final Object get() {
        // Each call creates a fresh instance. The seven get() calls run left to right, so any side
        // effects in them happen in constructor-parameter order.
        return new TracedRequestListener$5(contextProvider.get(), directionProvider.get(), swipedProvider.get(), dirsProvider.get(), executorProvider.get(), extentProvider.get(), direction1Provider.get());
    }
}
