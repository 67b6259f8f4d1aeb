/*
 * Runs the change-password dialog. onLoad asks the data source for lock properties asynchronously
 * and fills in the title and hint text; onSubmit checks the three entered passwords against the
 * stored lock state. onSubmit depends on lockProperties having been set by the onLoad callback, so
 * that callback must have run before any submit. A wrong old password lowers a remaining-attempts
 * counter kept in the appLockPreferences preferences. A fully valid submission resets that counter
 * and saves the new password through the data source.
 */
package o

import o.LockDialogContracts.EditLockPresenter
import o.LockDialogContracts.EditLockView
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockProperties
import com.prirero.android.lock.data.LockType
import common.ServiceLocator

class PasswordChangeController(
        private val lockDataProvider: LockDataSource,
        private val view: EditLockView) : EditLockPresenter {

    private val strings = ServiceLocator.getTranslator()
    /**
     * Set only inside the loadLockProperties callback and null until then; onSubmit dereferences
     * it with !!.
     */
    private var lockProperties: LockProperties? = null
    /**
     * Working copy of the remaining-attempts count, reloaded from preferences on every submit.
     */
    private var attemptsLeft: Int = 0


    override fun onLoad() {
        lockDataProvider.loadLockProperties(object : LockDataSource.Callback<LockProperties> {
            override fun onComplete() = Unit

            override fun onResult(properties: LockProperties) {
                this@PasswordChangeController.lockProperties = properties
                if (lockProperties == null) {
                    throw RuntimeException("AppLockProperties is NULL!")
                }
                view.showKeyboard(LockType.fromValue(lockProperties!!.lockType))
            }
        })
        // These labels do not depend on the loaded properties, so they are set whether or not the
        // callback has run yet.
        view.showTitle(strings.translate("app_lock.label.change_password"))
        view.showSubtitle(strings.translate("app_lock.label.subtitle"))
        view.showOldPasswordHint(strings.translate("app_lock.label.old_password"))
        view.showNewPasswordHint(strings.translate("app_lock.label.new_password"))
        view.showConfirmNewPasswordHint(strings.translate("app_lock.label.confirm_new_password"))
    }

    override fun onSubmit(oldPassword: String, newPassword: String, confirmPassword: String) {
        // currentState supplies the stored password that both the old and new password checks
        // compare against.
        val lockData = lockDataProvider.currentState ?: throw RuntimeException("LockData cannot be NULL!")
        var error = ""
        val actualPassword = lockData.lockPassword
        val minLength = lockProperties!!.minLength

        // Removes messages from the previous submit so that only this submit's errors remain
        // visible.
        view.clearErrors()
        // Attempts left are kept in preferences; -1 means no attempt has been counted yet
        attemptsLeft = if (ServiceLocator.getPreferences(
                        "appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            // Example: with maxFailedAttempts 5 and no stored count, attemptsLeft starts at 5, and
            // a wrong old password stores 4.
            lockProperties!!.maxFailedAttempts
        } else {
            ServiceLocator.getPreferences("appLockPreferences")
                    .getInt("appLeftAttempts", -1)
        }

        if (actualPassword != oldPassword) {
            attemptsLeft--
            ServiceLocator.getPreferences("appLockPreferences")
                    .edit()
                    .putInt("appLeftAttempts", attemptsLeft)
                    .apply()
            // The dialog is hidden when the count reaches zero, but the wrong-password error is
            // still sent to the view.
            if (attemptsLeft == 0) {
                view.hide()
            }
            error = strings.format("app_lock.error.old_password_wrong", attemptsLeft)
            view.showError(LockFieldType.OLD_PASSWORD, error)
        }
        // Each check runs on its own, so several fields can show errors at once. error keeps only
        // the last message and later serves just as a pass/fail flag.
        if (newPassword.isEmpty()) {
            error = strings.translate("app_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, error)
        }
        if (newPassword != confirmPassword) {
            error = strings.translate("app_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, error)
        }
        // Example: with minLength 4, a three-character new password fails here even if it passed
        // the earlier checks.
        if (newPassword.length < minLength) {
            error = strings.format("app_lock.error.password_length", minLength)
            view.showError(LockFieldType.PASSWORD, error)
        }
        if (newPassword == actualPassword) {
            error = strings.translate("app_lock.error.same_old_password")
            view.showError(LockFieldType.PASSWORD, error)
        }
        if (error.isEmpty()) {
            // Clearing attempts left only if all went good
            ServiceLocator.getPreferences("appLockPreferences")
                    .edit()
                    .putInt("appLeftAttempts", -1).apply()
            // Only the new password goes into the LockState sent to update.
            val passwordUpdate = LockState(newPassword)
            lockDataProvider.update(passwordUpdate, object : LockDataSource.Callback<LockState> {
                override fun onResult(type: LockState) = Unit

                // The dialog closes and the saved message appears only once the update reports
                // completion; the onResult value is ignored.
                override fun onComplete() {
                    view.hide()
                    view.showToastMessage(
                            strings.translate("app_lock.message.code_saved"))
                }
            })
        }
    }
}
