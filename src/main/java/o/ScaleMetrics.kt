package o

interface ScaleMetrics {
    fun getMinScale(): Float
    fun getMaxScale(): Float
    fun getCurrentScale(): Float
    fun getDefaultScale(): Float

    interface Listener : MvpContract.Listener {
        fun onStatus(status: String)

        fun onReady()
    }

    /**
     * Screen extends both the base and the extended MVP screen contracts, so implementers must
     * satisfy both.
     */
    interface Screen : MvpContract.Screen, MvpContract.ExtendedScreen {
        fun showAccountLoginFragment()

        fun showErrorDialog(title: String, message: String, positiveButtonLabel: String)
    }
}
