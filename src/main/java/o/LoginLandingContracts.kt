/*
 * The view adds the landing page's link text and its two navigation targets to BaseContract. The
 * presenter adds the three user events.
 */
package o

import android.os.Bundle

/** MVP contract of the account login landing page (ActivationAccountLoginLandingFragment). */
interface LoginLandingContracts {

    interface View : BaseContract.View {
        fun displayLoginManuallyText(text: String)
        /**
         * The bundle carries the e-mail page's account mode and its texts.
         */
        fun showActivationEmailFragment(bundle: Bundle)
        fun showActivationAccountLoginFragment()
    }

    interface Presenter : BaseContract.Presenter {
        fun onViewCreated()
        fun onLoginClicked()
        fun onLoginManuallyClicked()
    }
}
