/*
 * Builds pools that reuse instances. FactoryPool wraps a bounded delegate: on acquire it takes an
 * instance from the delegate or, when that returns null, makes one with its Factory; on release it
 * resets the instance and hands it back. Instances implementing Poolable carry a ReleasableToken
 * whose released flag is cleared on acquire and set on release. of builds a BoundedPool of the
 * given size with no reset step, and ofList a BoundedPool of size 20 that clears lists on release.
 */
package o;

import android.util.Log;

import java.util.List;

public final class ObjectPools {
    /**
     * Used by of, where pooled objects need no cleanup before reuse.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        ReleasableToken getPoolHelper();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    /**
     * Pool that creates instances on demand when the delegate pool is empty and resets them on release.
     */
    static final class FactoryPool<T> implements SimplePools.Pool<T> {
        private final SimplePools.Pool<T> delegate;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(SimplePools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            Object acquire = this.delegate.acquire();
            if (acquire == null) {
                acquire = this.factory.create();
                Log.isLoggable("FactoryPools", 2);
            }
            // Clearing the flag lets check() on a Default token pass while the caller holds the
            // object.
            if (acquire instanceof Poolable) {
                ((Poolable) acquire).getPoolHelper().setReleased(false);
            }
            return (T) acquire;
        }

        @Override
        public final boolean release(T t) {
            // The flag is set and the reset done before handing the object back, even when the
            // delegate then refuses it; the result is whatever the delegate reports.
            if (t instanceof Poolable) {
                ((Poolable) t).getPoolHelper().setReleased(true);
            }
            this.resetter.reset(t);
            return this.delegate.release(t);
        }
    }

    public static <T extends Poolable> SimplePools.Pool<T> of(int i, Factory<T> factory) {
        SimplePools.BoundedPool boundedPool = new SimplePools.BoundedPool(i);
        return new FactoryPool(boundedPool, factory, NO_OP_RESETTER);
    }

    public static <T> SimplePools.Pool<List<T>> ofList() {
        SimplePools.BoundedPool boundedPool = new SimplePools.BoundedPool(20);
        ArrayListFactory arrayListFactory = new ArrayListFactory();
        return new FactoryPool(boundedPool, arrayListFactory, new ListClearer());
    }
}
