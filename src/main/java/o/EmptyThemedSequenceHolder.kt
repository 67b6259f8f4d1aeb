package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import java.util.UUID
import kotlin.sequences.emptySequence

/**
 * Each instance gets a freshly generated random UUID string as its id, so no two holders share
 * one, and it always starts with an empty sequence.
 */
class EmptyThemedSequenceHolder : ThemedSequenceHolder(
        UUID.randomUUID().toString(), emptySequence()) {

    /**
     * The show methods take strings that are already resolved, not resource ids to be looked up by
     * the view.
     */
    interface Callbacks {

        interface ChangePasswordView {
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

        interface ChangePasswordListener {

            fun onLoad()

            fun onSubmit(oldPassword: String, newPassword: String, confirmPassword: String)
        }

        fun onStart()

        fun onProgress(cpuSamples: Long, memSamples: Long, avgFps: Float)

        fun onStop()

        fun getElapsed(): Long
    }
}
