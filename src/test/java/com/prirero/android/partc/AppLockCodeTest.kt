/*
 * Drives the app lock's two presenters with hand-written fake views that record only the fields in
 * error, the keyboard type requested and whether they closed. LockSetupPresenter sets a first PIN
 * and PasswordChangeController replaces it, and both write through a LockStorage. The remaining
 * attempts are read back from the appLockPreferences preferences. The setup presenter may answer
 * after its calls return, so its steps wait for the fake screen to change; the change controller's
 * results are checked right after each submit.
 */
package com.prirero.android.partc

import com.prirero.android.waitFor
import android.os.Looper
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import common.ServiceLocator
import o.LockContract
import o.LockDialogContracts
import o.LockSetupPresenter
import o.LockState
import o.LockStorage
import o.PasswordChangeController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Setting the app lock's PIN and changing it: the presenters against the app lock's storage. */
@RunWith(RobolectricTestRunner::class)
class AppLockCodeTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own LockStorage
     * object, and every test sets the starting state it needs.
     */
    private val storage = LockStorage()

    /**
     * Fake setup screen that ignores all text calls. Because clearErrors empties the list, errors
     * holds only what was reported since the presenter last cleared it.
     */
    private class SetScreen : LockContract.Screen {
        val errors = mutableListOf<LockFieldType>()
        var keyboard: LockType? = null
        var dismissed = false
        override fun showPasswordConfirmHint(hint: String) = Unit
        override fun showPasswordHint(hint: String) = Unit
        override fun showSubtitleText(text: String) = Unit
        override fun showTitleText(text: String) = Unit
        override fun clearErrors() = errors.clear()
        override fun dismiss(callback: LockContract.Screen.DismissCallback) { dismissed = true }
        override fun showError(fieldType: LockFieldType, message: String) { errors += fieldType }
        override fun showKeyboard(field: LockType?) { keyboard = field }
        override fun showToastMessage(message: String) = Unit
    }

    /**
     * Fake change-PIN view that records the same things, with hide taking the place of dismiss.
     */
    private class EditView : LockDialogContracts.EditLockView {
        val errors = mutableListOf<LockFieldType>()
        var keyboard: LockType? = null
        var hidden = false
        override fun showTitle(textResId: String) = Unit
        override fun showSubtitle(textResId: String) = Unit
        override fun showOldPasswordHint(textResId: String) = Unit
        override fun showNewPasswordHint(textResId: String) = Unit
        override fun showConfirmNewPasswordHint(textResId: String) = Unit
        override fun showKeyboard(lockType: LockType?) { keyboard = lockType }
        override fun showError(fieldType: LockFieldType, text: String) { errors += fieldType }
        override fun clearErrors() = errors.clear()
        override fun showToastMessage(resMessage: String) = Unit
        override fun hide() { hidden = true }
    }

    @Test
    fun setPinChecksConfirmationAndLengthThenStoresIt() {
        val screen = SetScreen()
        val presenter = LockSetupPresenter(storage, screen)
        presenter.start()
        // The keyboard may be requested after start returns, which is why the test waits. PIN is
        // the lock type expected for the app lock.
        waitFor { screen.keyboard != null }
        assertEquals(LockType.PIN, screen.keyboard)

        // A mismatched confirmation flags only the confirm field, and nothing is stored.
        presenter.savePassword("1234", "1243")
        waitFor { screen.errors.isNotEmpty() }
        assertEquals(listOf(LockFieldType.CONFIRM_PASSWORD), screen.errors)
        assertNull(storage.currentState)

        // Cleared by hand so that the next wait sees only the errors from the new save.
        screen.errors.clear()
        presenter.savePassword("12", "12")   // app_lock.json: minLength 4
        waitFor { screen.errors.isNotEmpty() }
        assertEquals(listOf(LockFieldType.PASSWORD), screen.errors)

        // A matching four-digit pair passes both checks: the screen is dismissed and the storage
        // holds the PIN.
        presenter.savePassword("2468", "2468")
        waitFor { screen.dismissed }
        assertEquals("2468", storage.currentState.lockPassword)
    }

    @Test
    fun changePinNeedsTheOldPinAndCountsWrongAttempts() {
        // Seeds the stored PIN 2468 directly; the callback ignores the result.
        storage.update(LockState("2468"), object : o.LockDataSource.Callback<LockState> {
            override fun onComplete() = Unit
            override fun onResult(type: LockState) = Unit
        })
        val view = EditView()
        val controller = PasswordChangeController(storage, view)
        controller.onLoad()
        waitFor { view.keyboard != null }

        // A wrong old PIN flags only the old-password field and leaves the stored PIN unchanged.
        // The checks follow without a wait, so onSubmit must report synchronously.
        controller.onSubmit("1111", "1357", "1357")
        assertEquals(listOf(LockFieldType.OLD_PASSWORD), view.errors)
        // app_lock.json allows 5 attempts; one is used up
        assertEquals(4, ServiceLocator.getPreferences("appLockPreferences").getInt("appLeftAttempts", -1))
        assertEquals("2468", storage.currentState.lockPassword)

        // A new PIN equal to the old one is refused on the password field.
        controller.onSubmit("2468", "2468", "2468")
        assertTrue(view.errors.contains(LockFieldType.PASSWORD))

        // With the correct old PIN and a matching new one, the view hides and the PIN changes.
        controller.onSubmit("2468", "1357", "1357")
        assertTrue(view.hidden)
        assertEquals("1357", storage.currentState.lockPassword)
        // The default passed here is 0, so reading -1 means the counter was stored as -1 after the
        // successful change.
        assertEquals(-1, ServiceLocator.getPreferences("appLockPreferences").getInt("appLeftAttempts", 0))
    }

    @Test
    fun aCodeHoldingTheSeparatorIsReadBackWhole() {
        // A semicolon inside the code must survive a write and a read through LockStorage
        // unchanged.
        storage.update(LockState("ab;cd"), object : o.LockDataSource.Callback<LockState> {
            override fun onComplete() = Unit
            override fun onResult(type: LockState) = Unit
        })
        assertEquals("ab;cd", storage.currentState.lockPassword)
    }
}
