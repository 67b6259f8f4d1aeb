/*
 * Shares one component listener per activity among any number of observers. Two maps guarded by
 * one lock record which listener belongs to each activity and which activity each observer belongs
 * to. The second map lets unregisterObserver find the listener from the observer alone. The first
 * observer for an activity creates and registers the listener, and removing the last one
 * unregisters it. Each listener caches the latest converted layout and replays it to observers
 * added later.
 */
package o

import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

/**
 * Registers one layout listener per activity with the [WindowLayoutComponent] and forwards
 * its updates to every observer registered for that activity.
 */
class WindowLayoutAdapter(private val component: WindowLayoutComponent) : LayoutInfoSource {

    private val lock = ReentrantLock()
    private val activityListeners: MutableMap<Activity, ActivityLayoutListener> = LinkedHashMap()
    private val observerActivities: MutableMap<ValueConsumer<WindowLayoutModel.LayoutInfo>, Activity> = LinkedHashMap()

    override fun registerObserver(
        activity: Activity,
        executor: Executor,
        observer: ValueConsumer<WindowLayoutModel.LayoutInfo>
    ) {
        lock.withLock {
            val activityListener = activityListeners[activity]
            if (activityListener != null) {
                // A late observer immediately receives the cached layout, if any update has
                // already arrived.
                activityListener.addObserver(observer)
                // Registering the same observer again for one activity leaves a single set entry,
                // because observers is a set.
                observerActivities[observer] = activity
            } else {
                // Both maps and the observer are filled before addWindowLayoutInfoListener runs,
                // so an update delivered during that call already reaches the observer.
                val newListener = ActivityLayoutListener(activity).also {
                    activityListeners[activity] = it
                    observerActivities[observer] = activity
                    it.addObserver(observer)
                }
                component.addWindowLayoutInfoListener(activity, newListener)
            }
        }
    }

    override fun unregisterObserver(
        observer: ValueConsumer<WindowLayoutModel.LayoutInfo>
    ) {
        lock.withLock {
            // An observer that was never registered, or was already removed, makes this a no-op.
            val activity = observerActivities[observer] ?: return
            val listener = activityListeners[activity] ?: return
            // The set is changed under the listener's own lock because accept iterates the same
            // set under that lock.
            listener.lock.withLock {
                listener.observers.remove(observer)
            }
            observerActivities.remove(observer)
            // When the last observer leaves, the activity entry is dropped. A later registration
            // for that activity then builds a fresh listener with no cached layout.
            if (listener.observers.isEmpty()) {
                activityListeners.remove(activity)
                component.removeWindowLayoutInfoListener(listener)
            }
        }
    }

    internal class ActivityLayoutListener(
        private val activity: Activity
    ) : Consumer<WindowLayoutInfo> {

        val lock = ReentrantLock()
        val observers: MutableSet<ValueConsumer<WindowLayoutModel.LayoutInfo>> = LinkedHashSet()
        /**
         * Stays null until the first update, so observers added before then receive nothing until
         * accept runs.
         */
        private var lastLayout: WindowLayoutModel.LayoutInfo? = null

        /** Converts the new layout info and notifies all observers. */
        override fun accept(t: WindowLayoutInfo) {
            lock.withLock {
                val newValue = LayoutInfoConverter.convert(activity, t)
                lastLayout = newValue

                observers.forEach { observer ->
                    observer.accept(newValue)
                }
            }
        }

        fun addObserver(
            observer: ValueConsumer<WindowLayoutModel.LayoutInfo>
        ) {
            lock.withLock {
                // The replay and the insertion happen under the same lock, so a concurrent accept
                // cannot deliver a newer layout before the cached one.
                lastLayout?.let { observer.accept(it) }
                observers.add(observer)
            }
        }
    }
}
