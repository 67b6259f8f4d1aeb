/*
 * Checks a request to replace the event lock code, and if every check passes it stores the new
 * code through LockManager and closes the view. At construction it tells the view when the app
 * lock store holds a state. It also switches the view to PIN input when the current event's lock
 * type resolves to PIN. changePassword needs the event holder to have an event with lock
 * properties, because both are force-unwrapped.
 */
package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import common.ServiceLocator

class ChangeLockPresenter(
    private val mapper: LockManager,
    private val view: ChangeLockContract.View
) : ChangeLockContract.Presenter {

    // The app lock's store: while an app lock code is set, the event lock can't be changed.
    private val featureFlag = LockStorage()
    private val resources =
        ServiceLocator.getTranslator()

    init {
        if (featureFlag.currentState != null) {
            view.onFeatureEnabled()
        }

        val event = ServiceLocator.eventHolder()
            .event!!
        val eventLockProperties = event.eventLockProperties
        if (eventLockProperties != null) {
            // Any lock type other than PIN leaves the view's input as it is.
            eventLockProperties.lockType.let { LockType.fromValue(it) }
                ?.let {
                    if (it == LockType.PIN) {
                        view.showPinInput()
                    }
                }
        }
    }

    override fun changePassword(code: String, password: String, confirm: String) {
        val event = ServiceLocator.eventHolder()
            .event!!
        // Holds the text of the last failed check; it stays empty only when every check passed,
        // and that is what allows the save at the end.
        var error = ""
        val eventLockProperties = event.eventLockProperties!!
        val lockCode = LockManager.getCurrentLock()?.lockPassword
        val minPasswordLength = eventLockProperties.minLength
        // Cleared first so messages from an earlier attempt don't linger; each failing check then
        // adds its own message, so several fields can show errors at once.
        view.clearErrors()

        // When no lock is stored, lockCode is null and never equals the entered code, so this
        // check fails.
        if (lockCode != code) {
            error = resources.translate("event_lock.error.old_password_wrong")
            view.showError(LockFieldType.OLD_PASSWORD, error)
        }

        if (password.isEmpty()) {
            error = resources.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, error)
        }

        if (password != confirm) {
            error = resources.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, error)
        }

        // An empty password also fails here whenever minLength is above zero, so the PASSWORD
        // field can receive two messages; for example, with minLength 4, "123" fails only this
        // check.
        if (password.length < minPasswordLength) {
            error = resources.format(
                "event_lock.error.password_length",
                minPasswordLength
            )
            view.showError(LockFieldType.PASSWORD, error)
        }

        if (password == code) {
            error = resources.translate("event_lock.error.same_old_password")
            view.showError(LockFieldType.PASSWORD, error)
        }

        if (error.isEmpty()) {
            // If the save fails, only a fixed toast is shown and the view stays open.
            if (LockManager.saveLock(LockState(password))) {
                view.hideView()
                view.showToastMessage(resources.translate("event_lock.message.code_saved"))
            } else
                view.showToastMessage("ERROR!")
        }
    }
}
