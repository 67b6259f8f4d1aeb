/*
 * Checks a first-time event lock code against its confirmation and the minimum length, showing a
 * message on each failing field. It saves through LockManager only when no check failed. Unlike
 * the change flow there is no old-code check, and a failed save gives no feedback.
 */
package o

import com.prirero.android.lock.data.LockFieldType
import common.ServiceLocator

class SetLockPresenter(
    private val view: SetLockContract.LockView
) : SetLockContract.ActionListener {
    private val resources =
        ServiceLocator.getTranslator()
    private val mapper =
        LockManager.instance

    override fun savePassword(password: String, confirm: String) {
        val event = ServiceLocator.eventHolder()
            .event!!
        // Holds the text of the last failed check; the save happens only if it stays empty.
        var error = ""
        // Needs a current event with lock properties; if either is null, this throws.
        val eventLockProperties = event.eventLockProperties!!
        val minPasswordLength = eventLockProperties.minLength

        view.clearErrors()

        if (password.isEmpty()) {
            error = resources.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, error)
        }

        if (password != confirm) {
            error = resources.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, error)
        }

        // An empty password also fails here whenever minLength is above zero; for example, with
        // minLength 6, "12345" fails only this check.
        if (password.length < minPasswordLength) {
            error = resources.format(
                "event_lock.error.password_length",
                minPasswordLength
            )
            view.showError(LockFieldType.PASSWORD, error)
        }

        // Validation passed
        if (error.isEmpty()) {
            if (LockManager.saveLock(LockState(password))) {
                // The toast is shown before the view is hidden, the reverse of the order in the
                // change presenter.
                view.showToastMessage(resources.translate("event_lock.message.code_saved"))
                view.hideView()
            }
        }
    }
}
