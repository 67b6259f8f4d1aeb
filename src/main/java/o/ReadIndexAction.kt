/*
 * Adapts IconSemanticsState.read into a two-argument function value, returning its result
 * unchanged.
 */
package o

object ReadIndexAction : Function2<IconSemanticsState, Int, Any?> {
    override fun invoke(receiver: IconSemanticsState, index: Int): Any? = receiver.read(index)
}
