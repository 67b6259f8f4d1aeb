/*
 * Controls the app lock screen: it loads lock properties from a source obtained through
 * ServiceLocator, decides whether the lock applies, and shows the lock or set-lock dialog under
 * one shared fragment tag. isLockEnabled and requireProperties only give useful answers after
 * initIfNeeded's callback has stored the properties. A boolean in default shared preferences,
 * whose key is built at runtime by the file-level decodeString and decodeLookupName helpers, turns
 * the lock off and blocks every dialog. Reset intents are checked against ResetCodeStore before
 * set-lock replaces the current screen, and dismissSetLock notifies the listener once and releases
 * the actions queued by runWhenUnlocked.
 */
package core

import common.ServiceLocator



import common.PrireRoApplication

import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.prirero.android.intents.ResetAppLockIntent
import com.prirero.android.lock.app.set.SetLockFragment
import com.prirero.android.lock.app.show.ShowLockFragment
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.data.LockProperties
import com.prirero.sanofi17.R
import o.DecodeCursor as DecoderState
import o.ReflectionCache as HiddenClassLoader
import o.KeyboardUtils as LockScreenHelper

class AppLockManager private constructor() : AppLockHost {

    private var callbacks: PrireRoApplication = PrireRoApplication.instance
    private var lockProperties: LockProperties? = null
    private var listener: AppLockHost.Listener? = null
    /**
     * Actions queued by runWhenUnlocked; they are held until dismissSetLock runs and then cleared.
     */
    private val pendingUntilUnlocked = ArrayList<Runnable>()

    override fun initIfNeeded() {
        // Already loaded, so no second load request is sent; if the callback has not fired yet, a
        // repeated call registers another one.
        if (lockProperties != null) return

        registerListener {
            lockProperties = it
        }
    }

    override fun requireProperties(): LockProperties {
        // Throws until the callback from initIfNeeded has delivered the properties.
        return lockProperties ?: throw RuntimeException("AppLock properties are NULL, did you init AppLockManager ?")
    }

    override fun setListener(listener: AppLockHost.Listener) {
        this.listener = listener
    }

    override fun dismissSetLock() {
        lockDismissed = true
        notifyListenerDismissed()
        // Copies the queue and clears it before running, so an action that queues another one adds
        // it for the next dismissal instead of modifying the list while it is iterated.
        pendingUntilUnlocked.toList().also { pendingUntilUnlocked.clear() }.forEach { it.run() }
    }

    /** The app lock is on (its code is set or still to be set). */
    fun isLocked(): Boolean = isLockEnabled()

    /** Runs [action] once the lock screen has been dismissed (e.g. an alert that waits for it). */
    fun runWhenUnlocked(action: Runnable) {
        // Never runs at once, even if the lock was already dismissed; it waits for the next
        // dismissSetLock.
        pendingUntilUnlocked.add(action)
    }

    override fun isLockEnabled(): Boolean {
        // True only when the properties are loaded, the stored preference flag is false and the
        // properties report the lock as enabled; a missing flag counts as false.
        return lockProperties != null && !hasStoredPreference() && lockProperties?.isLockEnabled == true
    }

    override fun showLockFragment(command: LockCommand, fragmentManager: FragmentManager?) {
        if (fragmentManager == null) throw RuntimeException("FragmentManager is NULL!")

        // When the stored flag is set, no lock dialog is shown for any command.
        if (hasStoredPreference()) return

        when (command) {
            LockCommand.SHOW_LOCK -> showFragment(fragmentManager, ShowLockFragment.newInstance())
            LockCommand.SHOW_SET_LOCK -> showFragment(fragmentManager, SetLockFragment.newInstance())
            else -> return
        }
    }

    private fun hasStoredPreference(): Boolean {
        // Reads the boolean whose key decodeString writes into out[0]; the three numeric arguments
        // come from platform values passed through sign checks and shifts.
        val preferences = PreferenceManager.getDefaultSharedPreferences(callbacks)
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val out = arrayOfNulls<Any>(1)
        decodeString(
            12 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
            ExpandableListView.getPackedPositionChild(0L) + 15,
            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 258,
            charArrayOf(),
            false,
            out
        )
        // The decoded key is interned before lookup; a missing key reads as false.
        return preferences.getBoolean((out[0] as String).intern(), false)
    }

    override fun handleResetIntent(resetAppLockIntent: ResetAppLockIntent, fragmentManager: FragmentManager?) {
        if (fragmentManager == null) throw RuntimeException("FragmentManager is NULL!")

        val resource = ServiceLocator.getTranslator()
        ResetCodeStore.shared.prepare()
        // Each of the three checks below ends with the same code-expired toast, so a missing,
        // mismatched-account or wrong-code reset all look alike to the user.
        if (ResetCodeStore.currentResetInfo() == null) {
            Toast.makeText(callbacks, resource.translate("app_lock.forgot_password.code_expired"), Toast.LENGTH_LONG).show()
            return
        }

        ResetCodeStore.shared.prepare()
        val resetInfo = ResetCodeStore.currentResetInfo()!!
        if (!resetInfo.accountId.equals(callbacks.currentAccountId())) {
            Toast.makeText(callbacks, resource.translate("app_lock.forgot_password.code_expired"), Toast.LENGTH_LONG).show()
            return
        }

        if (!resetAppLockIntent.resetAppCode.equals(resetInfo.validationCode)) {
            Toast.makeText(callbacks, resource.translate("app_lock.forgot_password.code_expired"), Toast.LENGTH_LONG).show()
            return
        }

        ResetCodeStore.shared.prepare()
        // Clears the stored reset code once it has been accepted, before set-lock is shown.
        ServiceLocator.getPreferences("appLockPreferences")
            .edit()
            .putString("resetAppCode", "")
            .apply()

        fragmentManager.replaceWithSetLock()
    }

    private fun notifyListenerDismissed() {
        listener?.onSetLockDismissed()
        // The listener is dropped after one notification, so a later dismissal reaches it only if
        // setListener is called again.
        listener = null
    }

    private fun showFragment(fragmentManager: FragmentManager, fragment: DialogFragment) {
        // A fragment already registered under the shared tag stops a second lock dialog from
        // stacking on top.
        if (fragmentManager.isFragmentShown()) return

        LockScreenHelper.hideKeyboard(fragment.activity)
        fragment.show(fragmentManager, SHOW_LOCK_FRAGMENT_TAG)
    }

    companion object {

        private const val SHOW_LOCK_FRAGMENT_TAG = "app_lock_fragment"

        @JvmStatic
        val instance: AppLockManager
            get() = Holder.instance

        @JvmStatic
        fun registerListener(listener: LockPropertiesSource.Callback) {
            ServiceLocator.lockPropertiesSource().load(listener)
        }

        private var lockDismissed = false

        /** The lock screen has been dismissed in this process. */
        @JvmStatic
        fun isLockDismissed(): Boolean = lockDismissed

        @JvmStatic
        fun isLockSourceAvailable(): Boolean {
            // Checks whether the source holds properties right now, without starting a load.
            return ServiceLocator.lockPropertiesSource().current() != null
        }

        private fun FragmentManager.isFragmentShown(): Boolean {
            return findFragmentByTag(SHOW_LOCK_FRAGMENT_TAG) != null
        }

        private fun FragmentManager.replaceWithSetLock() {
            val fragment = findFragmentByTag(SHOW_LOCK_FRAGMENT_TAG)
            // The cast throws if a non-DialogFragment was registered under the same tag.
            if (fragment != null) (fragment as DialogFragment).dismiss()

            beginTransaction().apply {
                setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_out, R.anim.fade_out)
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // The new SetLockFragment reuses the shared tag, so isFragmentShown keeps blocking
                // showFragment while it is present.
                replace(com.prirero.sanofi17.R.id.activity_container, SetLockFragment.newInstance(), SHOW_LOCK_FRAGMENT_TAG)
            }.commit()
        }

        /**
         * The holder object is initialized by the JVM on first access to instance, so one
         * AppLockManager is created lazily.
         */
        private object Holder {
            val instance = AppLockManager()
        }
    }
}

/**
 * Passed as the second argument of the reflectively invoked per-character method in decodeString.
 */
private val seedValue: Int = 505825938
private val EMPTY_KEY = byteArrayOf()

// Decodes an encoded char sequence; the result is stored in out[0].
private fun decodeString(shiftBack: Int, length: Int, offset: Int, cs: CharArray, reverse: Boolean, out: Array<Any?>) {
  // The state object carries the loop index, the current input char and the shift amount, and is
  // passed to the reflective calls inside the loops.
  val factory = DecoderState()
  var chars = CharArray(length)
  factory.index = 0
  while (factory.index < length) {
    factory.current = cs[factory.index]
    // Each output char starts as the input char plus offset, then is replaced by the reflective
    // call's result.
    chars[factory.index] = (offset + factory.current.code).toChar()
    val position = factory.index
    val current = chars[position]
    val charValue = try {
      val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
      val elapsedRealtime = SystemClock.elapsedRealtime()
      val decoderClass = HiddenClassLoader.load(
        92 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
        9 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
        (43856 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
      ) as Class<*>
      decoderClass.getMethod(decodeLookupName(0, 0, 1), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
        .invoke(null, current.code, seedValue) as Char
    } catch (e: Throwable) {
      // Reflection wraps exceptions thrown by the invoked method, so the underlying cause is
      // rethrown when there is one.
      throw e.cause ?: e
    }
    chars[position] = charValue
    try {
      (HiddenClassLoader.load(
        362 - View.resolveSize(0, 0),
        3 - (ViewConfiguration.getPressedStateDuration() shr 16),
        (48 - AndroidCharacter.getMirror('0').code).toChar()
      ) as Class<*>).getMethod(decodeLookupName(0, 0, 0), Any::class.java, Any::class.java)
        .invoke(null, factory, factory)
    } catch (e: Throwable) {
      throw e.cause ?: e
    }
  }
    // Rotates left by shiftBack, which must not exceed length; for example ABCDE with shift 2
    // copies AB to the end and CDE to the front, giving CDEAB.
    if (shiftBack > 0) {
      factory.shift = shiftBack
      val temp = CharArray(length)
      System.arraycopy(chars, 0, temp, 0, length)
      System.arraycopy(temp, 0, chars, length - factory.shift, factory.shift)
      System.arraycopy(temp, factory.shift, chars, 0, length - factory.shift)
    }

    // Reversal runs after the rotation, so the two steps are applied in that order.
    if (reverse) {
      val reversed = CharArray(length)
      factory.index = 0
      while (factory.index < length) {
        reversed[factory.index] = chars[length - factory.index - 1]
        try {
          val i = KeyEvent.normalizeMetaState(0) + 362
          val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
          (HiddenClassLoader.load(
            i,
            2 - KeyEvent.getModifierMetaStateMask().toByte(),
            (1 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar()
          ) as Class<*>).getMethod(decodeLookupName(0, 0, 0), Any::class.java, Any::class.java)
            .invoke(null, factory, factory)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      chars = reversed
    }
  // The caller reads its result from out[0], which hasStoredPreference casts to String.
  out[0] = String(chars)
  }
private fun decodeLookupName(offset: Int, count: Short, base: Int): String {
  // Each unit of count adds four bytes; with count 0 the length is 1, and the loop stores 103 -
  // base once and exits before reading key.
  val length = 1 + count * 4
  val key: ByteArray = EMPTY_KEY
  var seedParam: Int = 103 - base
  var seedIndexParam = 3 - offset * 3
  val bytes = ByteArray(length)
  var i = 0
  val limit: Int = length - 1

  if (key == null) {
    i = 0
    seedParam = limit + seedParam
  }

  while (true) {
    // seedIndexParam is advanced before each key lookup, so the first key byte read is at index 4
    // - offset * 3.
    seedIndexParam++
    bytes[i] = seedParam.toByte()

    if (i == limit)
      break

    i++
    seedParam = key[seedIndexParam] + seedParam
  }

  // Each byte is widened without sign, so every char falls in the range 0 to 255.
  return String(CharArray(bytes.size) { bytes[it].toInt().and(0xFF).toChar() })
}
