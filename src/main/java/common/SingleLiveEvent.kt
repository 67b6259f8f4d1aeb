/*
 * Delivers each value to observers once. Setting a value raises a pending flag. Each registered
 * observer is wrapped, and the first wrapper to clear the flag passes the value on. Other
 * observers and later redeliveries find the flag already cleared and are skipped.
 */
package common

import androidx.lifecycle.LifecycleOwner as LifecycleHost
import androidx.lifecycle.MutableLiveData as StateRecorder
import androidx.lifecycle.Observer as ChangeObserver
import shared.logWarning
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : StateRecorder<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleHost, observer: ChangeObserver<in T>) {
        // Several observers may register, but only one of them is notified of each value.
        if (hasObservers()) {
            logWarning("Multiple observers registered but only one will be notified of changes.")
        }

        // Only the first observer to see a pending value receives it
        super.observe(owner, ChangeObserver<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        // The flag is raised before super.setValue, so observers that are dispatched during that
        // call find it set.
        pending.set(true)
        super.setValue(t)
    }

    // Emits an event without a value
    fun call() {
        pending.set(true)
        // Delivers null to the observer, so the observer must accept a null value.
        super.setValue(null)
    }
}
