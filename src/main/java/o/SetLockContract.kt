package o

import com.prirero.android.lock.data.LockFieldType

/** The screen that sets an event's lock code (lock/event/set/SetLockFragment) and its presenter. */
interface SetLockContract {

    interface LockView {
        fun hideView()
        fun showError(lockFieldType: LockFieldType, errorMsg: String?)
        fun clearErrors()
        fun showToastMessage(message: String?)
    }

    interface ActionListener {
        fun savePassword(password: String, confirm: String)
    }
}
