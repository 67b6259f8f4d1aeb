package o

import com.prirero.android.lock.data.LockFieldType

/** The dialog that changes an event's lock code (EditLockCodeDialog) and its presenter. */
interface ChangeLockContract {

    interface View {
        fun onFeatureEnabled()
        fun showPinInput()
        fun clearErrors()
        fun showError(lockFieldType: LockFieldType, errorMsg: String?)
        fun hideView()
        fun showToastMessage(message: String?)
    }

    interface Presenter {
        fun changePassword(code: String, password: String, confirm: String)
    }
}
