package o

/**
 * Base MVP contract of the activation screens: every activation page's view is an
 * [ActivationContract.ActivationScreen], and every page presenter follows the view's lifecycle.
 */
interface BaseContract {

    interface View : ActivationContract.ActivationScreen

    interface Presenter {
        fun start() {}

        fun onViewDestroyed() {}

        /** A dialog the view showed on the presenter's behalf was closed. */
        fun onDialogDismissed() {}

        /** The user accepted the event's legal requirements for [activationCode]. */
        fun onPolicyAccepted(activationCode: String) {}
    }
}
