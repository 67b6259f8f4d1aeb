package common

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.Fragment

/** The app lock's fingerprint dialog (lock/app/fingerprint/FingerprintDialog) and its presenter. */
interface FingerprintContract {

    interface Screen {
        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)

        /** The lock screen that opened the dialog. */
        fun getParentView(): Fragment?

        fun hide()
    }

    interface UserActionListener {
        /** A finger matched: unlocks and closes the lock screen. */
        fun onUnlockSuccess()
    }
}
