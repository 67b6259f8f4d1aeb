/*
 * Before each test, stores PIN 2468 and shows the app lock's unlock screen over a fresh
 * PrireRoActivity. The tests then drive the screen through its views and toolbar menu: a wrong PIN
 * followed by the right one, the change-PIN dialog before and after recreation, and the
 * forgotten-PIN flow that ends on the set-PIN screen. Dialogs are found by their fragment tags in
 * the lock fragment's child manager. The main looper is idled after each click so that queued
 * fragment transactions have run before the checks.
 */
package com.prirero.android.partc

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.intents.ResetAppLockIntent
import com.prirero.android.lock.app.set.SetLockFragment
import com.prirero.android.lock.app.show.ShowLockFragment
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import common.ApiConfig
import common.ServiceLocator
import core.AppLockManager
import kotlinx.coroutines.runBlocking
import o.LockDataSource
import o.LockState
import o.LockStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.AppLockEndpoints
import java.time.Duration

/**
 * The app lock's unlock screen on PrireRoActivity, shown as AppLockManager.showFragment
 * shows it (AppLockManager.showLockFragment itself first reads a hidden preference key, so the
 * screen is put up the same way without it).
 */
@RunWith(RobolectricTestRunner::class)
class AppLockScreenTest {
    @get:Rule
    val server = StubServerRule()

    private lateinit var activity: PrireRoActivity

    @Before
    fun lockWithAPin() {
        // The stored PIN must exist before the screen is shown, because the tests type against
        // 2468.
        LockStorage().update(LockState("2468"), object : LockDataSource.Callback<LockState> {
            override fun onComplete() = Unit
            override fun onResult(type: LockState) = Unit
        })
        activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // lockScreen looks the screen up by this tag. show only queues the transaction, so the
        // looper is idled next.
        ShowLockFragment.newInstance().show(activity.supportFragmentManager, "app_lock_fragment")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns null once the lock fragment is gone, which the tests take as the app being open.
     * After a reset, it returns whichever fragment now holds the tag.
     */
    private fun lockScreen() = activity.supportFragmentManager.findFragmentByTag("app_lock_fragment")

    @Test
    fun c2_aWrongPinCountsDownAndTheRightOneOpensTheApp() {
        val view = lockScreen()!!.requireView()
        view.findViewById<EditText>(R.id.password)!!.setText("1111")
        // Tapping the dial background submits the typed PIN.
        view.findViewById<View>(R.id.dialBackground)!!.performClick()
        // After one wrong PIN, 4 attempts remain. The expected error is the translator's
        // wrong-password format with that count.
        assertEquals(ServiceLocator.getTranslator().format("app_lock.error.password_wrong", 4),
            view.findViewById<TextInputLayout>(R.id.passwordTextInputLayout)!!.error.toString())

        view.findViewById<EditText>(R.id.password)!!.setText("2468")
        view.findViewById<View>(R.id.dialBackground)!!.performClick()
        // Advances the main looper by five seconds, so that any delayed closing of the screen runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(lockScreen())
        // The default passed here is 0, so -1 is the value stored after the correct PIN.
        assertEquals(-1, ServiceLocator.getPreferences("appLockPreferences").getInt("appLeftAttempts", 0))
    }

    @Test
    fun c4_theChangePinDialogLabelsItsSubmitButton() {
        val lock = lockScreen()!!
        // Selecting the toolbar's edit item opens the change-PIN dialog as a child of the lock
        // fragment, under the tag app_lock_settings.
        lock.requireView().findViewById<Toolbar>(R.id.header_layout)!!.menu.performIdentifierAction(R.id.edit_menu, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val edit = lock.childFragmentManager.findFragmentByTag("app_lock_settings") as DialogFragment
        assertEquals("OK", edit.requireView().findViewById<Button>(R.id.ok)!!.text.toString())
    }

    /** Recreated (a rotation, a restore) while it shows, the dialog has no dismiss listener; Cancel still closes it. */
    @Test
    fun c4_theChangePinDialogStillClosesAfterItsActivityIsRecreated() {
        // Keeps its own activity controller so it can recreate the activity, and shows the lock
        // again on that activity.
        val screen = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        ShowLockFragment.newInstance().show(screen.get().supportFragmentManager, "app_lock_fragment")
        shadowOf(Looper.getMainLooper()).idle()
        // Looks the lock up on every call, because recreation replaces the activity and its
        // fragments with restored instances.
        fun lock() = screen.get().supportFragmentManager.findFragmentByTag("app_lock_fragment")!!
        lock().requireView().findViewById<Toolbar>(R.id.header_layout)!!.menu.performIdentifierAction(R.id.edit_menu, 0)
        shadowOf(Looper.getMainLooper()).idle()

        // Recreation destroys and rebuilds the activity, and the fragment manager restores the
        // lock and its open dialog.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = lock().childFragmentManager.findFragmentByTag("app_lock_settings") as DialogFragment
        edit.requireView().findViewById<Button>(R.id.cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(lock().childFragmentManager.findFragmentByTag("app_lock_settings"))
    }

    @Test
    fun c5_theMailedResetCodeOpensTheSetPinScreen() {
        ApiConfig.url = server.url() + "/"   // the reset request appends "app-lock/..." to the base URL
        AppLockEndpoints.register(server.server)
        // Inserts an account before the reset is requested; runBlocking waits until the database
        // insert has finished.
        runBlocking { ServiceLocator.database().eventDao().insertAccount(DBAccount(id = "a1", identifier = "ann@example.com")) }

        val lock = lockScreen()!!
        lock.requireView().findViewById<Toolbar>(R.id.header_layout)!!.menu.performIdentifierAction(R.id.forgotten_password_menu, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming the forgotten-PIN dialog starts the reset request.
        val ask = lock.childFragmentManager.findFragmentByTag("app_lock_forgotten_dialog") as DialogFragment
        ask.requireView().findViewById<Button>(R.id.ok)!!.performClick()

        // Waits until both the stub server has recorded the request and the confirmation toast has
        // appeared, since the two may arrive at different times.
        waitFor { server.server.collection(AppLockEndpoints.COLLECTION).isNotEmpty() && ShadowToast.getLatestToast() != null }
        assertEquals(ServiceLocator.getTranslator().translate("app_lock.forgot_password.email_sent"), ShadowToast.getTextOfLatestToast())

        // The mail carries the code sealed for the mail service; the app kept its plain form.
        val mailedCode = ServiceLocator.getPreferences("appLockPreferences").getString("resetAppCode", "")!!
        // The stored code is handed back as a reset intent. Handling it must replace the unlock
        // screen with the set-PIN screen under the same tag.
        AppLockManager.instance.handleResetIntent(ResetAppLockIntent(mailedCode), activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(lockScreen() is SetLockFragment)
    }
}
