package o

import java.security.SecureRandom

/**
 * A code for resetting the app lock: sent by mail to the accounts, stored (its string form) under
 * "resetAppCode" in "appLockPreferences" and checked when the mail's link opens the app.
 */
class ResetInfo(val code: String = newCode()) {
    /** The code the mail's link must bring back. */
    val validationCode: String get() = code

    /** The account the code was sent for; one code goes to every account, so none. */
    val accountId: String? = null

    override fun toString(): String = code

    companion object {
        private val random = SecureRandom()

        private fun newCode(): String = String.format("%06d", random.nextInt(1_000_000))
    }
}
