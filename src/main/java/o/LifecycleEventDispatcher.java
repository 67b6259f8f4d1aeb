/*
 * Applies lifecycle events to a state registry one at a time, posting each to the front of the
 * thread's message queue. A new dispatch first runs any earlier event still waiting, so states
 * advance in call order.
 */
package o;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;

public final class LifecycleEventDispatcher {
    private final Handler handler;
    private DispatchRunnable pendingEvent;
    final LifecycleStateRegistry registry;

    public LifecycleEventDispatcher(LifecycleHost lifecycleOwner) {
        this.registry = new LifecycleStateRegistry(lifecycleOwner);
        // The no-argument Handler binds to the Looper of the constructing thread, so that thread
        // must already have one.
        this.handler = new Handler();
    }

    final void dispatch(Lifecycle.Event event) {
        DispatchRunnable dispatchRunnable = this.pendingEvent;
        if (dispatchRunnable != null) {
            // Runs the previous event synchronously. For example, if dispatch(ON_START) is
            // followed by dispatch(ON_RESUME) before the queue runs, ON_START is applied here
            // first. Its queued copy later does nothing because of the dispatched flag.
            dispatchRunnable.run();
        }
        DispatchRunnable next = new DispatchRunnable(this.registry, event);
        this.pendingEvent = next;
        this.handler.postAtFrontOfQueue(next);
    }

    static final class DispatchRunnable implements Runnable {
        final Lifecycle.Event event;
        private boolean dispatched = false;
        private final LifecycleStateRegistry registry;

        DispatchRunnable(LifecycleStateRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        public final void run() {
            // A runnable can be run directly by dispatch and again by the Handler, so this flag
            // makes it apply its event once.
            if (!this.dispatched) {
                LifecycleStateRegistry registry = this.registry;
                Lifecycle.Event event = this.event;
                registry.checkCallingThread("handleLifecycleEvent");
                registry.moveToState(event.getTargetState());
                this.dispatched = true;
            }
        }
    }
}
