/*
 * Decides whether a lock dialog should appear for the current event and which one.
 * showLockIfNeeded launches on the ServiceLocator scope and checks the stored event on the IO
 * dispatcher: first whether its lock is enabled, then whether secure preferences hold lock data
 * for it. That choice reaches showLockFragment, which re-checks the in-memory event and LockGate
 * suppression. showFragment then attaches the dialog under one fixed tag and keeps the gate
 * suppressed until that dialog is destroyed.
 */
package app

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.room.withTransaction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import o.LockManager
import o.KeyboardUtils as SessionResetter
import common.ServiceLocator
import shared.logMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object EventLockManager {

    private val ioDispatcher = Dispatchers.IO

    @JvmStatic
    fun showLockIfNeeded(fragmentManager: FragmentManager) {
        with(ServiceLocator) {
            scope.launch {
                // A missing event row or null lock properties makes isLockEnabled return false, so
                // nothing is shown.
                if (isLockEnabled().not()) {
                    return@launch
                }
                // Existing lock data selects the unlock dialog; without it, the user is sent to
                // set a lock first.
                if (hasLockData()) {
                    showLockFragment(LockCommand.SHOW_LOCK, fragmentManager)
                } else {
                    showLockFragment(LockCommand.SHOW_SET_LOCK, fragmentManager)
                }
            }
        }
    }

    /**
     * True only when the current event's row exists and the secure preferences contain the key
     * from LockManager.keyFor; a missing row yields false without reading preferences.
     */
    private suspend fun hasLockData() = withContext(ioDispatcher) {
        val event = ServiceLocator.database().withTransaction { ServiceLocator.database().eventDao().getEvent(ServiceLocator.eventHolder().currentEvent.eid, ServiceLocator.eventHolder().currentEvent.pid) }
        val hasData = if (event != null) {
            val utils = ServiceLocator.getPreferences("event_lock_user_data_secure_preferences")
            utils.contains(LockManager.keyFor(ServiceLocator.eventHolder().currentEvent))
        } else {
            false
        }

        hasData
    }

    private suspend fun isLockEnabled() = withContext(ioDispatcher) {
        var isLockEnabled = false
        // The elvis return gives false when no row matches the current event's eid and pid.
        val event = ServiceLocator.database().withTransaction { ServiceLocator.database().eventDao().getEvent(ServiceLocator.eventHolder().currentEvent.eid, ServiceLocator.eventHolder().currentEvent.pid) } ?: return@withContext isLockEnabled
        if (event.eventLockProperties != null) {
            isLockEnabled = event.eventLockProperties!!.isLockEnabled
        }
        return@withContext isLockEnabled
    }

    // Shows the dialog only when no lock dialog is attached yet
    private fun showFragment(fragmentManager: FragmentManager, dialogFragment: DialogFragment) {
        var fragment = fragmentManager.findFragmentByTag("event_lock_fragment")
        if (fragment == null) {
            fragment = fragmentManager.findFragmentByTag("event_lock_fragment")
        }
        if (fragment == null) {
            SessionResetter.hideKeyboard(dialogFragment.activity)
            // The fixed tag is what the lookups above search for, so a repeat call while a lock
            // dialog is attached shows nothing.
            dialogFragment.show(fragmentManager, "event_lock_fragment")
            // While suppressed, showLockFragment returns early at its guard, so no second dialog
            // starts until the destroy observer releases the gate.
            LockGate.instance().suppress()
            // A dialog closed without hideView() (e.g. by Back) must not keep the gate shut.
            dialogFragment.lifecycle.addObserver(LifecycleEventObserver { _, e ->
                if (e == Lifecycle.Event.ON_DESTROY) LockGate.instance().release()
            })
        }
    }

    fun showLockFragment(lockCommand: LockCommand, fragmentManager: FragmentManager) {
        // Returns before reading currentEvent when it is not yet initialized.
        if (!ServiceLocator.eventHolder().isCurrentEventInitialized()) return
        // This check reads the in-memory event, not the database, so both sources must report the
        // lock enabled before a dialog opens.
        if (ServiceLocator.eventHolder().currentEvent.eventLockProperties == null || !ServiceLocator.eventHolder().currentEvent.eventLockProperties!!.isLockEnabled || LockGate.instance().isLockSuppressed()) {
            return
        }
        when (lockCommand) {
            LockCommand.SHOW_SET_LOCK -> {
                showFragment(fragmentManager, SetLockFragment.newInstance())
            }
            LockCommand.SHOW_LOCK -> {
                showFragment(fragmentManager, ShowLockFragment.newInstance())
            }
            else -> {
                logMessage("Lock command unknown!")
            }
        }
    }
}
