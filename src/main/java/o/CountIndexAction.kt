/*
 * Adapts IconSemanticsState.countAt into a two-argument function value, returning its result
 * unchanged.
 */
package o

object CountIndexAction : Function2<IconSemanticsState, Int, Any?> {
    override fun invoke(receiver: IconSemanticsState, index: Int): Any? = receiver.countAt(index)
}
