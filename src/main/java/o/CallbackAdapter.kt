/*
 * Adapts three function values into a LocationCallbacks implementation, with each interface method
 * forwarding straight to its matching function and passing the level Boolean through unchanged.
 */
package o

class CallbackAdapter internal constructor(
    private val nativeOnLocLevelChangeCallback: (Boolean) -> Unit,
    private val nativeOnLocFirstRunCallback: () -> Unit,
    private val nativeOnLocCoordinateSetCallback: () -> Unit
) : LocationCallbacks {

    override fun onLevelChanged(value: Boolean) {
        nativeOnLocLevelChangeCallback.invoke(value)
    }

    override fun onFirstRun() {
        nativeOnLocFirstRunCallback.invoke()
    }

    override fun onCoordinateSet() {
        nativeOnLocCoordinateSetCallback.invoke()
    }
}
