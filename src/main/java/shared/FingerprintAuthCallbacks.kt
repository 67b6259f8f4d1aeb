/*
 * Groups fingerprint-authentication contracts: a progress callback, a host exposing a fragment,
 * accepting a CryptoObject and hiding, and a cancel listener.
 */
package shared

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.Fragment

interface FingerprintAuthCallbacks {

    interface Host {
        val parentView: Fragment
        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)
        fun hide()
    }

    fun onProgress(progress: Float)

    interface OnCancelListener {
        fun onCancel()
    }
}
