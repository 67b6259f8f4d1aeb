/*
 * Keeps one process-wide tracker that forwards window layout changes from an optional extension
 * backend to consumers registered per activity, running each delivery on that consumer's executor.
 * The backend is told about an activity only when its first consumer registers, and is told to
 * drop it once no consumer for it remains. Each consumer keeps the last layout it received so a
 * later consumer for the same activity can get it replayed. With no backend, registration answers
 * at once with an empty layout and keeps nothing.
 */
package o

import android.app.Activity
import android.content.Context
import androidx.window.layout.SidecarCompat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import o.ExtensionsBackend.ExtensionCallback
import o.LayoutChangeDispatch.LayoutChangeRunnable
import o.WindowLayoutModel.WindowLayoutInfo

class WindowLayoutTracker(private val backend: ExtensionsBackend?) : WindowLayoutSource {

    companion object {

        @Volatile
        private var instance: WindowLayoutTracker? = null
        private val lock = ReentrantLock()

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check under the lock ensures only one tracker is ever built.
         */
        fun getOrCreate(context: Context): WindowLayoutTracker = instance ?: lock.withLock {
            instance ?: WindowLayoutTracker(createExtensionBackend(context)).also {
                instance = it
            }
        }

        private fun createExtensionBackend(context: Context): ExtensionsBackend? {
            return try {
                val sidecar = SidecarCompat.IconCompatParcelizer_3.IconCompatParcelizer()
                // A backend is used only if the sidecar exists, its version compares at or above
                // SidecarInterface.baseVersion(), and AudioAttributesCompatParcelizer() on the new
                // SidecarCompat returns true; otherwise the result is null.
                val supported = sidecar != null &&
                    sidecar.compareVersion(SidecarInterface.baseVersion()) >= 0
                when (supported) {
                    true -> SidecarCompat(context)
                    else -> null
                }.takeIf { it?.AudioAttributesCompatParcelizer() == true }
            } catch (t: Throwable) {
                // Any Throwable during this probe yields null, so the tracker runs without a
                // backend instead of failing.
                null
            }
        }
    }

    /**
     * Copy-on-write lets the extension callback iterate a snapshot without taking the lock while
     * registration changes the list.
     */
    private val consumers = CopyOnWriteArrayList<ActivityConsumer>()

    init {
        // The callback is installed once, at construction, so layout events reach this tracker's
        // consumer list.
        backend?.setExtensionCallback(WindowExtensionCallback())
    }

    override fun registerLayoutChangeCallback(
        activity: Activity,
        executor: Executor,
        consumer: Consumer<WindowLayoutInfo>
    ) {
        lock.withLock {
            // Without a backend the consumer gets an empty layout on the calling thread, not on
            // its executor, and is never stored.
            val backend = backend ?: run {
                consumer.accept(WindowLayoutInfo(emptyList()))
                return
            }

            // Checked before the add below; otherwise the new consumer would always match and the
            // backend would never be registered.
            val registerActivity = consumers.none {
                it.activity == activity
            }

            val activityConsumer = ActivityConsumer(activity, executor, consumer)
            consumers.add(activityConsumer)

            // Example: consumer A registers for an activity, which registers it with the backend;
            // after layout L arrives, consumer B for the same activity finds A first and receives
            // L through its own executor. If A has no layout yet, B gets nothing until the next
            // change.
            when (registerActivity) {
                true -> backend.registerActivity(activity)
                // Replay the last known layout of this activity to the new consumer
                else -> consumers
                    .firstOrNull { activity == it.activity }
                    ?.lastInfo
                    ?.let {
                        activityConsumer.lastInfo = it
                        activityConsumer.executor.execute(
                            LayoutChangeRunnable(activityConsumer, it)
                        )
                    }
            }
        }
    }

    override fun unregisterLayoutChangeCallback(consumer: Consumer<WindowLayoutInfo>) {
        synchronized(lock) {
            backend ?: return
            // Matching is by identity, so every registration of this consumer object is removed,
            // across all activities.
            val consumersToRemove = consumers.filter { it.consumer === consumer }
            consumers.removeAll(consumersToRemove)
            consumersToRemove.forEach { unregisterActivityIfUnused(it.activity) }
        }
    }

    private fun unregisterActivityIfUnused(activity: Activity) {
        // The backend is released only when no remaining consumer refers to the activity.
        if (consumers.none { it.activity == activity }) {
            backend?.unregisterActivity(activity)
        }
    }

    class ActivityConsumer(
        val activity: Activity,
        val executor: Executor,
        val consumer: Consumer<WindowLayoutInfo>
    ) {
        /**
         * Written by the extension callback before dispatch and read when replaying to later
         * consumers; null until the first layout arrives.
         */
        var lastInfo: WindowLayoutInfo? = null
    }

    inner class WindowExtensionCallback : ExtensionCallback {

        override fun onWindowLayoutChanged(
            activity: Activity,
            newLayout: WindowLayoutInfo
        ) {
            // Runs outside the lock; each consumer for the activity stores the new layout and then
            // gets it through its own executor.
            consumers
                .filter { it.activity == activity }
                .forEach {
                    it.lastInfo = newLayout
                    it.executor.execute(LayoutChangeRunnable(it, newLayout))
                }
        }
    }
}
