/*
 * Declares the callbacks a login flow talks to. Screen covers error, toast, hint and label text,
 * fingerprint and password-recovery switches, and dismissal. Progress covers a busy indicator, a
 * message, success and an enabled flag that may be null. applyDelta suspends, taking a ScrollScope
 * and a Float delta and returning a Float.
 */
package app

import com.prirero.android.PrireRoActivity
import androidx.compose.foundation.gestures.ScrollScope

interface LoginContract {
    interface Screen {
        fun showError(text: String)
        fun hidePasswordField()
        fun setToolbarMenuResetMode()
        fun disableTouchListener()
        fun clearError()
        fun showToastMessage(text: String)

        fun disableFingerprintAuth()
        fun disableRecoverPassword()

        fun showFingerprintDialogOnResume(value: Boolean)

        fun showForgotPasswordText(text: String)
        fun showFingerprintText(text:String)
        fun showEditCodeText(text: String)
        fun showAlertText(alertText: String)
        fun dismiss(dismissal: Dismissal)
        fun showPasswordHint(text: String)

        /**
         * A fun interface, so a Kotlin lambda can be passed wherever an Action is expected.
         */
        fun interface Action {
            fun onAction()
        }

        /**
         * Also a fun interface; the lambda receives the PrireRoActivity when the dismissal runs.
         */
        fun interface Dismissal {
            fun onDismiss(activity: PrireRoActivity)
        }
    }

    interface Progress {
        fun showProgress()
        fun hideProgress()
        fun showMessage(message: String)
        fun hideMessage()
        fun showSuccess()
        fun setEnabled(value: Boolean?)
    }

    suspend fun applyDelta(state: ScrollScope, delta:Float) : Float
}
