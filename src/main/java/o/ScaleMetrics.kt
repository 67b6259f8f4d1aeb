/*
 * Declares read access to minimum, maximum, current and default scale values. It also nests
 * listener and screen contracts built on shared presenter and view interfaces.
 */
package o

interface ScaleMetrics {
    fun getMinScale(): Float
    fun getMaxScale(): Float
    fun getCurrentScale(): Float
    fun getDefaultScale(): Float

    interface Listener : BaseContract.Presenter {
        fun onStatus(status: String)

        fun onReady()
    }

    interface Screen : BaseContract.View, ActivationContract.PasswordView {
        fun showAccountLoginFragment()

        fun showErrorDialog(title: String, message: String, positiveButtonLabel: String)
    }
}
