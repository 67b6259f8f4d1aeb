/*
 * A single shared function object that hides every handle passed to it by setting it not visible.
 */
package o

class HandleVisibilityLambda internal constructor() : (Handle) -> Unit {
    override fun invoke(handle: Handle) {
        handle.setVisible(false)
    }

    companion object {
        @JvmField
        val INSTANCE = HandleVisibilityLambda()
    }
}
