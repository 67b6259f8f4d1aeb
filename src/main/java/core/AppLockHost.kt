package core

import androidx.fragment.app.FragmentManager
import com.prirero.android.intents.ResetAppLockIntent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.data.LockProperties

/** What the app's screens ask of the app lock (core.AppLockManager). */
interface AppLockHost {
    fun initIfNeeded()
    fun requireProperties(): LockProperties
    fun setListener(listener: Listener)
    fun dismissSetLock()
    fun isLockEnabled(): Boolean
    fun showLockFragment(command: LockCommand, fragmentManager: FragmentManager?)
    fun handleResetIntent(resetAppLockIntent: ResetAppLockIntent, fragmentManager: FragmentManager?)

    interface Listener {
        /** The screen that sets the app lock's code has closed. */
        fun onSetLockDismissed()
    }
}
