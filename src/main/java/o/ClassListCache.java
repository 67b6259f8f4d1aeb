/*
 * Looks up a cached list of classes keyed by three Class objects. One spare key object is lent out
 * through an AtomicReference so that most lookups reuse it, while callers that find it taken build
 * their own.
 */
package o;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ClassListCache
{
    private final AtomicReference<ClassTripleKey> reusableKey;
    /**
     * Public and guarded by its own monitor, so any writer must synchronize on it just as get
     * does.
     */
    public final LookupMap<ClassTripleKey, List<Class<?>>> cache;
    
    public ClassListCache() {
        this.reusableKey = new AtomicReference<ClassTripleKey>();
        this.cache = new LookupMap<ClassTripleKey, List<Class<?>>>();
    }
    
    // Reuses one key instance for lookups instead of allocating a new one each time.
    public final List<Class<?>> get(final Class<?> first, final Class<?> second, final Class<?> third) {
        ClassTripleKey key;
        // getAndSet(null) gives this call sole use of the spare key, so two threads never mutate
        // the same key at once.
        if ((key = this.reusableKey.getAndSet((ClassTripleKey)null)) == null) {
            key = new ClassTripleKey(first, second, third);
        }
        else {
            key.first = first;
            key.second = second;
            key.third = third;
        }
        List<Class<?>> list;
        synchronized (this.cache) {
            list = this.cache.get(key);
        }
        // The key goes back only after the lookup, and it is never stored in the map because its
        // fields change on the next call.
        this.reusableKey.set(key);
        return list;
    }
}
