/*
 * Holds one value in an AtomicReference and pushes each change to registered listeners, each on
 * its own executor. setValue swaps the value under a lock and bumps a version counter. Unless
 * another thread is already dispatching, it then hands the new version to every ObserverRunnable,
 * and that thread keeps making passes until the version stops moving. Each ObserverRunnable merges
 * versions, queues itself on its executor at most once at a time, and delivers the current value
 * only if it differs from the one it last delivered. An ErrorWrapper held as the value is reported
 * as an error rather than as a value.
 */
package o;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ObservableState<T> implements ValueSource<T> {
    /**
     * Copy-on-write, so dispatch can walk a snapshot outside the lock while listeners are added or
     * removed.
     */
    private final CopyOnWriteArraySet<ObserverRunnable<T>> observers;
    private final Object lock;
    /**
     * Raised on each real change; the dispatch loop compares it with the version it sent to detect
     * changes made during a pass.
     */
    private int version;
    /**
     * True while one thread is in the notify loop; other setValue callers only bump the version
     * and return.
     */
    private boolean dispatching;
    /**
     * Maps each listener to its wrapper, so adding it again replaces the wrapper and removing it
     * can deactivate the wrapper.
     */
    private final Map<ValueSource.Listener<? super T>, ObserverRunnable<T>> registrations;
    public final AtomicReference<Object> value;

    ObservableState(Object initialValue, boolean flag) {
        this.lock = new Object();
        this.version = 0;
        this.dispatching = false;
        this.registrations = new HashMap<ValueSource.Listener<? super T>, ObservableState.ObserverRunnable<T>>();
        this.observers = new CopyOnWriteArraySet<>();
        this.value = new AtomicReference<>(initialValue);
    }

    @Override
    public final ResultFuture<T> fetch() {
        Object v = this.value.get();
        // Returns an already-completed future: failed with the wrapped Throwable for an
        // ErrorWrapper, otherwise holding the raw value.
        return v instanceof ErrorWrapper ? ResultFutures.failed(((ErrorWrapper) v).getError()) : ResultFutures.immediate(v);
    }

    @Override
    public final void addListener(Executor executor, ValueSource.Listener<? super T> listener) {
        ObserverRunnable<T> wrapper;
        synchronized (this.lock) {
            // Adding a listener that is already registered deactivates its old wrapper, so only
            // the newest executor receives values.
            this.removeListenerLocked(listener);
            wrapper = new ObserverRunnable<>(this.value, executor, listener);
            this.registrations.put(listener, wrapper);
            this.observers.add(wrapper);
        }

        // A new wrapper starts at lastVersion -1, so version 0 is accepted and the current value
        // is delivered; this call runs outside the state lock.
        wrapper.scheduleVersion(0);
    }

    @Override
    public final void removeListener(ValueSource.Listener<? super T> listener) {
        synchronized (this.lock) {
            this.removeListenerLocked(listener);
        }

    }

    private void removeListenerLocked(ValueSource.Listener<? super T> listener) {
        ObserverRunnable<T> wrapper = this.registrations.remove(listener);
        if (wrapper != null) {
            // A run that is already queued checks this flag and exits without calling the
            // listener.
            wrapper.active.set(false);
            this.observers.remove(wrapper);
        }
    }

    public final void setValue(T newValue) {
        int newVersion;
        Iterator<ObserverRunnable<T>> iterator;
        synchronized (this.lock) {
            Object old = value.getAndSet(newValue);
            // An equal value bumps no version and notifies no one, though the stored reference is
            // still replaced.
            if (Objects.equals(old, newValue)) {
                return;
            }

            newVersion = ++version;

            // The thread that is already dispatching will see the higher version when its pass
            // ends and make another pass.
            if (dispatching) {
                return;
            }

            dispatching = true;
            iterator = observers.iterator();
        }

        // Keep dispatching until no newer version was set during the last pass
        while (true) {
            // notify listeners
            while (iterator.hasNext()) {
                ObserverRunnable<T> runnable = iterator.next();
                // Walks a snapshot; a listener added after it was taken gets the value through its
                // own addListener scheduling.
                runnable.scheduleVersion(newVersion);
            }

            synchronized (this.lock) {
                // Example: thread A dispatches version 5 while thread B sets a new value, making
                // version 6 and returning at the dispatching check; A sees 6 != 5, takes a fresh
                // iterator and schedules 6.
                if (version == newVersion) {
                    dispatching = false;
                    return;
                }

                iterator = observers.iterator();
                newVersion = version;
            }
        }
    }

    /**
     * Marks a stored value as a failure; fetch and ObserverRunnable.run unwrap its Throwable, and
     * equality compares the Throwables with equals.
     */
    public static class ErrorWrapper {

        private Throwable error;

        ErrorWrapper() {
        }

        ErrorWrapper(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return this.error;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else {
                if (obj instanceof ObservableState.ErrorWrapper) {
                    ObservableState.ErrorWrapper other = (ObservableState.ErrorWrapper) obj;
                    if (this.error.equals(other.getError())) {
                        return true;
                    }
                }

                return false;
            }
        }

        @Override
        public int hashCode() {
            return this.error.hashCode() ^ 1000003;
        }

        @Override
        public String toString() {
            return "ErrorWrapper{error=" + this.error + "}";
        }
    }

    static final class ObserverRunnable<T> implements Runnable {
        /**
         * Private sentinel that no stored value can equal, so the first run after registration
         * always delivers.
         */
        private static final Object NO_VALUE = new Object();

        private final AtomicReference<Object> valueRef;
        private final Executor executor;
        private final ValueSource.Listener<? super T> listener;

        final AtomicBoolean active;
        private Object lastValue;
        /**
         * Highest version accepted by scheduleVersion; run rereads it to learn whether a newer
         * change arrived during delivery.
         */
        private int lastVersion;
        /**
         * True from handing this to the executor until run exits, so at most one run is pending
         * per listener.
         */
        private boolean queued;



        ObserverRunnable(AtomicReference<Object> valueRef, Executor executor, ValueSource.Listener<? super T> listener) {
            this.active = new AtomicBoolean(true);
            this.lastValue = NO_VALUE;
            this.lastVersion = -1;
            this.queued = false;

            this.valueRef = valueRef;
            this.executor = executor;
            this.listener = listener;

        }

        @Override
        public final void run() {
            Object value;
            int version;
            synchronized (this) {
                if (!this.active.get()) {
                    this.queued = false;
                    return;
                }
                value = this.valueRef.get();
                // Value and version are read together under this monitor; the listener itself is
                // called outside it.
                version = this.lastVersion;
            }

            while (true) {
                // Only report values that differ from the last one delivered
                if (!Objects.equals(this.lastValue, value)) {
                    this.lastValue = value;
                    if (value instanceof ErrorWrapper) {
                        ErrorWrapper wrapper = (ErrorWrapper) value;
                        this.listener.onError(wrapper.getError());
                    } else {
                        this.listener.onValue((T) value);
                    }
                }

                synchronized (this) {
                    // Example: run captured version 3 and, while it delivered, scheduleVersion(4)
                    // raised lastVersion to 4; 3 != 4, so the loop rereads the value and delivers
                    // again instead of queueing a second task.
                    if (version == this.lastVersion || !this.active.get()) {
                        this.queued = false;
                        return;
                    }

                    value = this.valueRef.get();
                    version = this.lastVersion;
                }
            }
        }

        final void scheduleVersion(int newVersion) {
            schedule: {
                synchronized (this) {
                    if (!this.active.get()) {
                        return;
                    }


                    // Stale or repeated versions are dropped: with lastVersion 7,
                    // scheduleVersion(5) does nothing.
                    if (newVersion <= this.lastVersion) {
                        return;
                    }

                    this.lastVersion = newVersion;

                    // Already queued on the executor; the running pass picks up the new version
                    if (this.queued) {
                        break schedule;
                    }

                    this.queued = true;
                }

                try {
                    this.executor.execute(this);
                } catch (Throwable e) {
                    // If the executor throws, queued is reset so a later version can queue again;
                    // this version is not delivered until then.
                    synchronized (this) {
                        this.queued = false;
                    }
                    return;
                }
            }

        }
    }
}
