/*
 * Do-nothing action for places that need a no-argument callback.
 */
package o

class EmptyAction : (() -> Unit) {
    override fun invoke() {
    }
}
