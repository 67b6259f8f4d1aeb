/*
 * Drives an event's lock screen: start loads the remaining attempt count, checkPassword compares
 * each attempt with the current lock's password, and onResume shows or disables fingerprint
 * unlock. The count is kept in default shared preferences under eventLeftAttempts, where -1 means
 * no count is stored, so start must run before checkPassword.
 */
package o

import common.ServiceLocator



import android.preference.PreferenceManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties
import java.util.Collections
import kotlinx.coroutines.launch
import common.PrireRoApplication as AppContextHolder
import com.datadog.android.rum.tracking.ViewTrackingStrategy as TrackingStrategySetter

internal class LockPresenter(private val storage: LockManager, private val event: PrireRoEvent, private val view: LockContract.LockView) : LockContract.LockPresenter {

    override fun onResume() {
        val lock = LockManager.getCurrentLock()

        if (lockProperties.isFingerprintAllowed() && lock != null) {
            view.showFingerprintDialogOnResume(lock.useFingerprint)
        } else {
            view.disableFingerprintAuth()
        }
    }

    private lateinit var lockProperties: LockProperties
    private var remainingAttempts: Int = 0

    init {
        // The non-null assertion means that constructing with an event that has no lock properties
        // throws.
        lockProperties = event.eventLockProperties!!
    }

    override fun checkPassword(passwordAttempt: String) {
        // Without a current lock, the attempt is ignored and not counted.
        val lock = LockManager.getCurrentLock() ?: return
        if (lock.lockPassword == passwordAttempt) {
            LockManager.getCurrentLock()?.apply {
                useFingerprint = false
                LockManager.saveLock(this)
            }
            val pref = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
            // Storing -1 makes the next start begin again from maxFailedAttempts.
            pref.edit().putInt("eventLeftAttempts", -1).apply()
            view.hideView()
            return
        }

        // Example with maxFailedAttempts 3: wrong attempts store 2, then 1, then 0, and the third
        // wrong attempt removes the event.
        remainingAttempts--
        val pref = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
        pref.edit().putInt("eventLeftAttempts", remainingAttempts).apply()
        if (remainingAttempts <= 0) {
            // Runs asynchronously; the stored lock data under the event's key is deleted before
            // the event is removed and the list is shown.
            ServiceLocator.scope.launch {
                val key = LockManager.keyFor(event)
                ServiceLocator.getPreferences("event_lock_user_data_secure_preferences")
                    .edit()
                    .remove(key)
                    .apply()

                ServiceLocator.eventMapper().removeEvent(event)
                view.showEventList()
            }
            return
        }

        view.showError(ServiceLocator.translator().format("event_lock.error.password_wrong", remainingAttempts))
    }

    override fun start() {
        val pref = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
        // A stored -1 means there is no count yet, so the full maxFailedAttempts allowance
        // applies.
        remainingAttempts = if (pref.getInt("eventLeftAttempts", -1) == -1) {
            lockProperties.maxFailedAttempts
        } else {
            pref.getInt("eventLeftAttempts", -1)
        }
    }

    class ListRunnable : Runnable {
        @JvmField
        var strategy: TrackingStrategySetter? = null
        override fun run() {
            Collections.emptyList<Any>()
        }

        private constructor()

        constructor(strategy: TrackingStrategySetter) {
            this.strategy = strategy
        }
    }
}
