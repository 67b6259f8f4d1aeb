/*
 * Adapts IconSemanticsState.iconAt into a two-argument function value, returning its result
 * unchanged.
 */
package o

object IconIndexAction : Function2<IconSemanticsState, Int, Any?> {
    override fun invoke(receiver: IconSemanticsState, index: Int): Any? = receiver.iconAt(index)
}
