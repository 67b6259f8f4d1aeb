/*
 * True when the state holds true; otherwise asks the other predicate.
 */
package o

internal class PressInteractionDelay(
    private val state: BooleanCallback<Boolean>,
    private val other: () -> Boolean
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return state.value || other()
    }
}
