/*
 * Lazily merges the values of a set of providers into one set. The first get call runs each
 * provider once, stores the results and drops the providers. Later calls return an unmodifiable
 * view of the stored set.
 */
package o;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LazySetProvider<T> implements ValueProvider {
    volatile Set<ValueProvider<T>> providers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    volatile Set<T> collected = null;

    private LazySetProvider(Collection<ValueProvider<T>> collection) {
        this.providers.addAll(collection);
    }

    static LazySetProvider<?> create(Collection<ValueProvider<?>> collection) {
        // The collection is cast to a Set, so passing any other kind of collection throws
        // ClassCastException.
        Set set = (Set) collection;
        return new LazySetProvider<>(set);
    }

    private void collectProviders() {
        synchronized (this) {
            Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<>());
            for (ValueProvider<T> valueProvider : this.providers) {
                // Values are gathered into a set, so equal values from different providers
                // collapse into one entry.
                set.add(valueProvider.get());
            }
            // Providers are released after collection, so none of them is run again.
            this.providers = null;
            this.collected = set;
        }
    }

    // Collects the provider values once, on first access (double-checked locking).
    private Set<T> resolve() {
        if (this.collected == null) {
            synchronized (this) {
                if (this.collected == null) {
                    collectProviders();
                }
            }
        }
        return Collections.unmodifiableSet(this.collected);
    }

    @Override
    public final Object get() {
        return resolve();
    }
}
