/*
 * Declares a camcorder profile lookup keyed by two integers, plus nested contracts for a close
 * callback and for activation screens showing login or email steps.
 */
package o

import android.media.CamcorderProfile
import android.os.Bundle

interface CamcorderProfiles {

    interface Listener : BaseContract.Presenter {

        fun onClosed()

    }

    interface ActivationListener : BaseContract.View {
        fun displayLoginManuallyText(text: String)
        fun showActivationAccountLoginFragment()
        fun showActivationEmailFragment(bundle: Bundle)
    }

    fun hasProfile(i: Int, i2: Int): Boolean

    fun getProfile(i: Int, i2: Int): CamcorderProfile

}
