/*
 * Declares the contracts between the lock screens and their presenters and listeners. These cover
 * a screen with per-field errors, a presenter that saves a password with its confirmation, and the
 * event lock's unlock view and presenter. They also cover listeners for pin changes, lock and
 * unlock events and field edits. The outer interface adds a delta call, a priority-guarded runner
 * over the Compose drag scope, and conversions between Long and Float.
 */
package o

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DragScope as DeltaScope
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

interface LockContract {

    fun applyDelta(delta: Float)

    /**
     * The block runs with the Compose drag scope as its receiver under the given MutatePriority.
     */
    suspend fun runWithPriority(priority: MutatePriority, block: suspend DeltaScope.() -> Unit)

    /**
     * Unlike LockView, this screen has separate password and confirm-password hints, reports
     * errors per LockFieldType, and is dismissed through a DismissCallback.
     */
    interface Screen {
        interface Action {
            fun perform()
        }

        interface DismissCallback {
            fun onDismissed()
        }

        fun showPasswordConfirmHint(hint: String)
        fun showPasswordHint(hint: String)
        fun showSubtitleText(text: String)
        fun showTitleText(text: String)
        fun clearErrors()
        fun dismiss(callback: DismissCallback)

        fun showError(fieldType: LockFieldType, message: String)

        // Takes a nullable LockType.
        fun showKeyboard(field: LockType?)
        fun showToastMessage(message: String)
    }

    /** The presenter of the screen that sets the app lock's code. */
    interface Presenter {
        fun start()
        fun savePassword(password: String, confirmPassword: String)
    }

    /** The event lock's unlock screen, driven by [o.LockPresenter]. */
    interface LockView {
        fun hideView()
        fun showError(error: String)
        fun showFingerprintDialogOnResume(newValue: Boolean)
        fun disableFingerprintAuth()
        fun showEventList()
    }

    /** The event lock's unlock presenter. */
    interface LockPresenter {
        fun start()
        fun onResume()
        fun checkPassword(passwordAttempt: String)
    }

    interface Listener {
        fun onChanged(oldPin: String, newPin: String)
        fun onReset()
    }

    /**
     * Reports locking, unlocking, edits to a field named by LockFieldType, pin changes and
     * dismissal.
     */
    interface LockListener {

        fun lockScreen()

        fun unlockScreen()

        fun onFieldChanged(
            type: LockFieldType,

            newValue: String
        )

        fun onCustomResult()

        fun onPinChanged(newValue: String)

        fun dismiss()
    }

    interface Callback3 {

        /**
         * All three texts are delivered in one call.
         */
        fun showMessages(
            winCondition: String,

            warningMessage: String,

            toastMessage: String
        )
    }

    /**
     * toFloat and readFloat both map a Long to a Float, and readLong maps a pair of Floats to a
     * Long.
     */
    fun toFloat(value: Long): Float

    fun readLong(first: Float, second: Float): Long

    fun readFloat(value: Long): Float
}
