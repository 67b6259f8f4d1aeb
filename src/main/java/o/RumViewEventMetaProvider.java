/*
 * Builds a new RumViewEvents.Meta on every get call, from a Context and two DirectionConverter
 * values. These come from three ActivityLifecycleTrackingStrategy holders, read in a fixed order
 * (context, then first, then second), and are passed to the Meta constructor in that same order.
 */
package o;

import android.content.Context;

public final class RumViewEventMetaProvider implements Injection.InstanceFactory<RumViewEvents.Meta> {
    private final ActivityLifecycleTrackingStrategy<Context> contextStrategy;
    private final ActivityLifecycleTrackingStrategy<DirectionConverter> firstDirectionStrategy;
    private final ActivityLifecycleTrackingStrategy<DirectionConverter> secondDirectionStrategy;

    public RumViewEventMetaProvider(ActivityLifecycleTrackingStrategy<Context> contextStrategy,
                                    ActivityLifecycleTrackingStrategy<DirectionConverter> firstDirectionStrategy,
                                    ActivityLifecycleTrackingStrategy<DirectionConverter> secondDirectionStrategy) {
        this.contextStrategy = contextStrategy;
        this.firstDirectionStrategy = firstDirectionStrategy;
        this.secondDirectionStrategy = secondDirectionStrategy;
    }

    @Override
    public RumViewEvents.Meta get() {
        // The holders are queried on each call, so every Meta reflects whatever the holders return
        // at that moment.
        Context context = contextStrategy.get();
        DirectionConverter firstStrategy = firstDirectionStrategy.get();
        DirectionConverter secondStrategy = secondDirectionStrategy.get();
        RumViewEvents.Meta meta = new RumViewEvents.Meta(context, firstStrategy, secondStrategy);
        return meta;
    }
}
