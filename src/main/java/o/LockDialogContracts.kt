/*
 * Splits the lock-code edit screen into a passive view and a presenter: the view reports loading
 * and submission, and the presenter answers through the view's text, keyboard, error and hide
 * calls.
 */
package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

/** The screen that changes the app lock's code (EditLockDialog) and its presenter. */
interface LockDialogContracts {

    interface EditLockView {
        fun showTitle(textResId: String)

        fun showSubtitle(textResId: String)

        fun showOldPasswordHint(textResId: String)

        fun showNewPasswordHint(textResId: String)

        fun showConfirmNewPasswordHint(textResId: String)

        fun showKeyboard(lockType: LockType?)

        fun showError(fieldType: LockFieldType, text: String)

        fun clearErrors()

        fun showToastMessage(resMessage: String)

        fun hide()
    }

    interface EditLockPresenter {

        fun onLoad()

        /**
         * Takes the three typed codes together, so one call can check the old code and compare the
         * new code with its confirmation.
         */
        fun onSubmit(oldPassword: String, newPassword: String, confirmPassword: String)
    }
}
