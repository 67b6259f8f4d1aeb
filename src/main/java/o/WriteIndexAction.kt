/*
 * Adapts IconSemanticsState.write into a two-argument function value, returning its result
 * unchanged.
 */
package o

object WriteIndexAction : Function2<IconSemanticsState, Int, Any?> {
    override fun invoke(receiver: IconSemanticsState, index: Int): Any? = receiver.write(index)
}
