/*
 * Singleton no-op function: invoking it does nothing and returns Unit.
 */
package o

internal object FocusLayerLambda3 : () -> Unit {

    override fun invoke() {
    }
}
