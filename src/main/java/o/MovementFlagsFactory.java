/*
 * Factory that builds a new MovementFlags on each get call. The context and settings config are
 * pulled from the two injected providers at that moment, not at construction, so each instance
 * sees whatever the providers return then.
 */
package o;

import android.content.Context;

public final class MovementFlagsFactory implements Providers.Factory<MovementFlags>
{
    private final ActivityLifecycleTrackingStrategy<Context> contextProvider;
    private final ActivityLifecycleTrackingStrategy<Settings.Config> configProvider;
    
    @Override
    public final Object get() {
        return new MovementFlags(this.contextProvider.get(), (Settings.Config)this.configProvider.get());
    }
    
    public MovementFlagsFactory(final ActivityLifecycleTrackingStrategy<Context> contextProvider, final ActivityLifecycleTrackingStrategy<Settings.Config> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }
}
